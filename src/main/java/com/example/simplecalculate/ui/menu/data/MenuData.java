/*
 * Describes one menu entry, serialized with Gson under the fixed JSON keys in its annotations, so
 * renaming a Java field leaves the stored form unchanged. Resource ids can be given directly or
 * resolved from resource names through setResId. The function code also labels the attached usage
 * statistics, and boundSize mirrors the bound data map. Several setters return this so that an
 * entry can be built in a chain.
 */
package com.example.simplecalculate.ui.menu.data;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import app.layout.StringUtils;
import app.layout.DeviceUiUtils;

@Keep
public class MenuData {
    /**
     * No setter exists, so in code it keeps the value passed to the constructor.
     */
    @SerializedName("identityId")
    private final long identityId;
    @SerializedName("funCode")
    private CalFun funCode;
    @SerializedName("resStringId")
    private int resStringId;
    @SerializedName("drawableId")
    private int drawableId;

    @SerializedName("navigateResId")
    private int navigateResId;
    /**
     * Defaults to CAL_TYPE until setCategory or either setResId variant replaces it.
     */
    @SerializedName("category")
    private Category category = Category.CAL_TYPE;
    // 统计数据
    @SerializedName("statisticalData")
    private MenuStatisticalData statisticalData = new MenuStatisticalData();
    @SerializedName("drawableName")
    private String drawableName;
    @SerializedName("condition")
    private boolean condition;
    @SerializedName("id")
    private int id;
    @SerializedName("desc")
    private String desc;
    @SerializedName("attentionFlag")
    private boolean attentionFlag;
    @SerializedName("redirectType")
    private RedirectType redirectType;
    /**
     * setBoundData keeps boundSize in step with this map.
     */
    @SerializedName("boundData")
    private Map<String, String> boundData;
    @SerializedName("targetClass")
    private String targetClass;
    @SerializedName("targetSuperClass")
    private String targetSuperClass;
    @SerializedName("visibleEnable")
    private boolean visibleEnable;
    @SerializedName("currentPage")
    private int currentPage;
    @SerializedName("boundSize")
    private int boundSize;
    @SerializedName("navigateIdName")
    private String navigateIdName;

    /**
     * Sets only the identity and the three resource ids. Every other field keeps its default until
     * its setter runs.
     */
    public MenuData(long identityId, int resStringId, int drawableId, int navigateResId) {
        this.identityId = identityId;
        this.resStringId = resStringId;
        this.drawableId = drawableId;
        this.navigateResId = navigateResId;

    }

    public String getDrawableName() {
        return drawableName;
    }

    public MenuData setDrawableName(String drawableName) {
        this.drawableName = drawableName;
        return this;
    }

    public boolean isCondition() {
        return condition;
    }

    public MenuData setCondition(boolean condition) {
        this.condition = condition;
        return this;
    }

    public int getResStringId() {
        return resStringId;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Overwrites all three ids and the category together, even when the new values are zero.
     */
    public void setResId(int resStringId, int drawableId, int navigateResId, Category category) {
        this.resStringId = resStringId;
        this.drawableId = drawableId;
        this.navigateResId = navigateResId;
        this.category = category;
    }

    public long getIdentityId() {
        return identityId;
    }

    public CalFun getFunCode() {
        return funCode;
    }

    /**
     * Also writes the constant's name into the current statistics object, so LOCATION gives
     * funName "LOCATION". Both funCode and statisticalData must be non-null here, or the call
     * throws NullPointerException.
     */
    public void setFunCode(CalFun funCode) {
        this.funCode = funCode;
        statisticalData.setFunName(funCode.name());
    }

    /**
     * Each non-empty name is resolved to a resource id of type string, drawable or id, and an
     * empty name leaves its id at 0. The navigation name is stored as given, even when empty. All
     * three ids and the category then replace the old values.
     */
    public void setResId(Context context, String resString, String drawableName, String navigateIdName, Category category) {
        int resStringId = 0;
        int drawableId = 0;
        int navigateId = 0;

        if (StringUtils.isEmpty(resString) == false) {
            resStringId = DeviceUiUtils.getResourceId(context, "string", resString);
        }
        if (StringUtils.isEmpty(drawableName) == false) {
            drawableId = DeviceUiUtils.getResourceId(context, "drawable", drawableName);
        }
        if (StringUtils.isEmpty(navigateIdName) == false) {
            navigateId = DeviceUiUtils.getResourceId(context, "id", navigateIdName);
        }
        setNavigateIdName(navigateIdName);
        setResId(resStringId, drawableId, navigateId, category);
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public MenuStatisticalData getStatisticalData() {
        return statisticalData;
    }

    public void setStatisticalData(MenuStatisticalData statisticalData) {
        this.statisticalData = statisticalData;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public MenuData setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean getAttentionFlag() {
        return attentionFlag;
    }

    /**
     * The argument is unboxed into a primitive field, so it must not be null.
     */
    public MenuData setAttentionFlag(Boolean attentionFlag) {
        this.attentionFlag = attentionFlag;
        return this;
    }

    public int getNavigateResId() {
        return navigateResId;
    }

    public void setNavigateResId(int navigateResId) {
        this.navigateResId = navigateResId;
    }

    public RedirectType getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(RedirectType redirectType) {
        this.redirectType = redirectType;
    }

    public Map<String, String> getBoundData() {
        return boundData;
    }

    /**
     * Records the map and its size together: a null map gives boundSize 0, and a map with three
     * entries gives 3.
     */
    public MenuData setBoundData(Map<String, String> boundData) {
        this.boundData = boundData;
        boundSize = (boundData == null ? 0 : boundData.size());
        return this;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }

    public String getTargetSuperClass() {
        return targetSuperClass;
    }

    public void setTargetSuperClass(String targetSuperClass) {
        this.targetSuperClass = targetSuperClass;
    }

    public boolean isVisibleEnable() {
        return visibleEnable;
    }

    public MenuData setVisibleEnable(boolean visibleEnable) {
        this.visibleEnable = visibleEnable;
        return this;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getBoundSize() {
        return boundSize;
    }

    /**
     * Sets the count directly, so it can differ from the actual size of the bound map.
     */
    public void setBoundSize(int boundSize) {
        this.boundSize = boundSize;
    }

    public MenuData setNavigateIdName(String navigateIdName) {
        this.navigateIdName = navigateIdName;
        return this;
    }

    public String getNavigateIdName() {
        return navigateIdName;
    }
}
