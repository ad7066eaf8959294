/*
 * Holds one calculator's data, with its code kept as a list of strings inside a CodeString.
 * Equality and hashing use only id, sha256, timestamp and updateTime.
 */
package com.veldevio.pythoncal.run.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class UiModel {
    public String name;                     // 计算器名称
    public String icon = null;
    public String imagePath = null;
    public String themeColor = null;
    public String remark;                   // 备注/介绍
    public long categoryId;                 // 分类id
    public boolean source = false;

    public long id;
    public String ver;                      // 版本名称
    public int verCode;                     // 版本号
    public long updateTime;                 // 最新更新时间
    public int codeType;                    // 代码类型
    private CodeString codeString;

    public boolean favoriteFlag = false;    // 收藏标记
    public boolean historyFlag = true;      // 历史标记
    public boolean online = false;
    public boolean guideFlag = false;

    public String calId;
    public String sha256;
    public long authorId;                   // 作者id
    public String dec;
    public long  timestamp;
    public long groupId;
    public int miniEnv = 0;



    /**
     * Returns the first code string. It returns an empty string when no CodeString is set or its
     * list is empty, and ignores any further entries.
     */
    public String getCode() {
        List<String> list = codeString != null ? codeString.codeList : null;
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return "";
    }

    /**
     * Replaces the whole list with a one-element list, so earlier entries are dropped.
     */
    public void setCode(String code) {
        List<String> list = new ArrayList<>();
        list.add(code);
        codeString = new CodeString(list);
    }

    public CodeString getCodeString() {
        return codeString;
    }

    public void setCodeString(CodeString codeString) {
        this.codeString = codeString;
    }

    /**
     * Unlike getCode, this reads codeString without a null check, so a CodeString must be set
     * first.
     */
    public List<String> getCodeList() {
        return codeString.codeList;
    }


    public void setCodeList(List<String> codes) {
        this.codeString = new CodeString(codes);
    }

    /**
     * Two models with equal id, sha256, timestamp and updateTime are equal even if their names,
     * code or flags differ.
     */
    @Override // 重写equals
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof UiModel)) return false;
        UiModel model = (UiModel) object;
        return this.id == model.id &&
                Objects.equals(this.sha256, model.sha256) &&
                this.timestamp == model.timestamp &&
                this.updateTime == model.updateTime;
    }

    /**
     * Uses the same four fields as equals, so equal models always get equal hashes.
     */
    @Override // 重写hashCode
    public int hashCode() {
        return Objects.hash(id, sha256, timestamp, updateTime);
    }
}
