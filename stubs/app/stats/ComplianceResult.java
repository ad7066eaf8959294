// Stand-in for the location SDK's privacy-compliance verdict: code 1 passed; 2-7 the privacy
// policy was not shown / did not name the SDK / was not agreed to (even codes: not set yet);
// 8 no API key; 9 no context or SDK info. message says which, for the log.
package app.stats;

public final class ComplianceResult {
    private static final String[] MESSAGES = {
            "", "成功",
            "未设置隐私政策是否已弹窗告知用户", "隐私政策未弹窗告知用户",
            "未设置隐私政策是否包含定位SDK的说明", "隐私政策未包含定位SDK的说明",
            "未设置用户是否同意隐私政策", "用户未同意隐私政策",
            "未找到apikey", "Context或SDK信息为空"};

    public final int code;
    public final String message;
    public final SdkInfo sdkInfo;

    public ComplianceResult(int code, SdkInfo sdkInfo) {
        this.code = code;
        this.message = MESSAGES[code];
        this.sdkInfo = sdkInfo;
    }
}
