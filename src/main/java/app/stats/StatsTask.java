/*
 * Runs one of three background jobs chosen by taskType: saving one report, saving a batch of
 * reports joined into one byte array, or building and applying the upload configuration. Callers
 * must set report (type 1) or reports (type 2) before run, because the constructor takes only the
 * context and the type; if these are null, the job does nothing. Saves happen under the
 * StatsManager class lock, so concurrent tasks write one at a time. Errors go to ErrorReporter
 * instead of propagating.
 */
package app.stats;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class StatsTask extends StatsJob {

    public StatsTask(Context context, int taskType) {
        super(0);
        this.context = context;
        this.taskType = taskType;
    }

    // 三个任务
    // 1、保存单个report
    // 2、批量保存report
    // 3、更新配置
    @Override
    public final void run() {
        int taskType = this.taskType;
        if (taskType == 1) {
            try {
                // 上下文和report都不为空时保存report
                if (this.context != null && this.report != null) {
                    synchronized (StatsManager.class) {
                        // The check is repeated inside the lock because report is a public field
                        // and can change before the lock is acquired.
                        if (this.context != null && this.report != null) {
                            StatsManager.saveBytes(this.context, this.report.toBytes());
                        }
                    }
                }
            } catch (Throwable th) {
                ErrorReporter.reportError(th, "stm", "as");
            }
        } else if (taskType == 2) {
            try {
                synchronized (StatsManager.class) {
                    if (this.reports != null && this.context != null) {
                        ByteArrayOutputStream byteArrayOutputStream = null;
                        byte[] result = new byte[0];
                        try {
                            byteArrayOutputStream = new ByteArrayOutputStream();
                            Iterator it = this.reports.iterator();
                            // Records are written back to back with no separator, and null entries
                            // are skipped.
                            while (it.hasNext()) {
                                ReportRecord record = (ReportRecord) it.next();
                                if (record != null) {
                                    byteArrayOutputStream.write(record.toBytes());
                                }
                            }
                            result = byteArrayOutputStream.toByteArray();
                        } catch (Throwable th) {
                            ErrorReporter.reportError(th, "stm", "aStB");
                        } finally {
                            if (byteArrayOutputStream != null) {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        }
                        // If building the batch failed, result is still the empty array, and that
                        // empty array is what gets saved.
                        StatsManager.saveBytes(this.context, result);
                    }
                }
            } catch (Throwable th) {
                ErrorReporter.reportError(th, "stm", "apb");
            }
        } else if (taskType == 3) {
            try {
                if (this.context != null) {
                    StatsConfig config = PrivacyUtil.getStatsConfig();
                    Vector pending = StatsQueue.items;
                    PrivacyUtil.initConfig(this.context, config, "e", 1000, 307200, "2");
                    // The chain is built only once, and later runs reuse the pipeline on the
                    // shared config. Each BufferedTransform wraps the one before it and then gets
                    // its buffer set: first an Encoder(4), then the context, then a
                    // ByteArrayOutputStream. The outermost link becomes the pipeline.
                    if (config.pipeline == null) {
                        StreamBuffer buffer = new StreamBuffer();

                        StreamBuffer streamBuffer1 = new StreamBuffer(buffer);
                        BufferedTransform streamBufferWrapper3 = new BufferedTransform(streamBuffer1, 1);
                        Encoder encoder = new Encoder(4);
                        streamBufferWrapper3.buffer = encoder;

                        BufferedTransform encoderWrapper5 = new BufferedTransform(streamBufferWrapper3, 2);
                        encoderWrapper5.buffer = this.context;

                        BufferedTransform encoderWrapper7 = new BufferedTransform(encoderWrapper5, 0);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        encoderWrapper7.buffer = outputStream;

                        config.pipeline = encoderWrapper7;
                    }
                    // Reset to 3600000 ms (one hour) on every run, before any new uploader reads
                    // it.
                    config.interval = 3600000;
                    if (TextUtils.isEmpty(config.cacheKey)) {
                        config.cacheKey = "cKey";
                    }
                    // The uploader is created once, so later changes to interval, cacheKey or
                    // appKey do not reach an existing uploader.
                    if (config.uploader == null) {
                        int interval = config.interval;
                        String cacheKey = config.cacheKey;
                        String appKey = config.appKey;
                        boolean enabled = StatsManager.enabled;
                        // sizeKb is in kilobytes: for example, 300 gives a 307200-byte limit.
                        int maxSize = StatsManager.sizeKb * 1024;

                        NetworkClient client = new NetworkClient(this.context, enabled, 20480, 20480, "staticUpdate", maxSize);
                        RequestBuilder request = new RequestBuilder(client);
                        request.url = appKey;
                        Uploader uploader = new Uploader(this.context, interval, cacheKey, request);
                        config.uploader = uploader;
                    }
                    StatsHelper.applyConfig(config);
                }
            } catch (Throwable th) {
                ErrorReporter.reportError(th, "stm", "usd");
            }
        }
    }

    public ArrayList reports;
    public ReportRecord report;
    public final Context context;
    public final int taskType;
}
