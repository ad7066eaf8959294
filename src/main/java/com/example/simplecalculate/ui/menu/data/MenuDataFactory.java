/*
 * Builds the app's fixed catalogue of menu entries and can reorder it against a saved array of
 * positions. createMenuData turns resource names into resource ids through DeviceUiUtils and
 * returns a MenuData filled with defaults. buildMenuList calls it once per feature, then sets on
 * each entry a fixed id, function code, page, redirect type, target class, host class, bound
 * extras and category, adding the entries in a fixed order. sortMenuList rebuilds that list and,
 * only when the list has grown longer than the saved array, places the first part by the saved
 * positions and appends the rest in built order.
 */
package com.example.simplecalculate.ui.menu.data;

import app.ui.converter.HeatConvertFragment;
import app.ui.converter.AreaConvertFragment;
import app.ui.converter.CalculatorFragment;
import app.ui.converter.DefaultCalcFragment;
import app.ui.converter.DensityConvertFragment;
import app.ui.converter.HeatConverterFragment;
import app.ui.converter.LengthConverterFragment;
import app.ui.converter.MoneyConvertFragment;
import app.ui.converter.PowerConvertFragment;
import app.ui.converter.PressureConvertFragment;
import app.ui.converter.ResistanceCalcFragment;
import app.ui.converter.SpeedFragment;
import app.ui.converter.TemperatureFragment;
import app.ui.converter.TimeConvertFragment;
import app.ui.converter.UnitConvertFragment;
import app.ui.converter.PercentCalcFragment;

import android.content.Context;

import com.example.simplecalculate.ui.activity.AboutActivity;
import com.example.simplecalculate.ui.activity.AccountsActivity;
import com.example.simplecalculate.ui.activity.ConvertActivity;
import com.example.simplecalculate.ui.activity.DateActivity;
import com.example.simplecalculate.ui.activity.FeedbackActivity;
import com.example.simplecalculate.ui.activity.HistoryActivity;
import com.example.simplecalculate.ui.activity.SettingsActivity;
import com.example.simplecalculate.ui.activity.WebActivity;
import com.example.simplecalculate.ui.financial.FinancialActivity;
import com.example.simplecalculate.ui.financial.LoanFragment;
import com.example.simplecalculate.ui.financial.MoreFunListFragment;
import com.example.simplecalculate.ui.financial.MoreMenuListActivity;
import com.example.simplecalculate.ui.fragment.SpeedCalFragment;
import com.example.simplecalculate.ui.handwrite.HandwriteActivity;
import com.example.simplecalculate.ui.home.MainHomeActivity;
import com.example.simplecalculate.ui.location.LocationActivity;
import com.example.simplecalculate.ui.weight.WeightActivity;
import com.example.simplecalculate.ui.weight.view.WeightBmiFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;
import app.menu.MenuFragment;
import app.logging.Logger2;

/**
 * Holds only static members and is abstract, so it is used without instances; the only state it
 * keeps is idGenerator.
 */
public abstract class MenuDataFactory {
    /**
     * Shared counter for default ids. Because incrementAndGet runs before the value is read, the
     * first call yields 1000001, the next 1000002, and concurrent callers each get a distinct
     * value. One build of the menu list uses 33 values, though every built entry then replaces its
     * id with a fixed one from 0 to 32.
     */
    public static final AtomicLong idGenerator = new AtomicLong(1000000);

    /**
     * Looks up each name under its resource type and wraps the results in a new entry with
     * defaults: condition and visibility on, attention flag taken from isNew, and an empty
     * bound-data map for the caller to fill. A null or empty name skips the lookup and leaves that
     * resource id at 0. The raw nameId and bindFragmentId are kept next to the resolved ids, with
     * a null bind name stored as an empty string.
     */
    public static MenuData createMenuData(Context context, String nameId, String iconName, String bindFragmentId, boolean isNew) {
        // 按资源名查找 string / drawable / id 资源
        int nameResId = StringUtils.isEmpty(nameId) ? 0 : DeviceUiUtils.getResourceId(context, "string", nameId);
        // The icon is looked up as a drawable, so iconName must name a drawable resource such as
        // ic_history_background.
        int iconResId = StringUtils.isEmpty(iconName) ? 0 : DeviceUiUtils.getResourceId(context, "drawable", iconName);
        // The bind name is looked up as an id resource. Entries built with a bind name later copy
        // this resolved value into their fragmentId extra.
        int bindId = StringUtils.isEmpty(bindFragmentId) ? 0 : DeviceUiUtils.getResourceId(context, "id", bindFragmentId);
        // The check for 0 keeps getString from being called with an unresolved id, so an entry
        // with no name gets an empty description instead of an exception.
        String stringValue = nameResId != 0 ? context.getString(nameResId) : "";
        // A counter id is assigned here so that an entry made outside buildMenuList still gets a
        // distinct id.
        long id = idGenerator.incrementAndGet();
        // The constructor receives the three resolved ids. The map starts with capacity 5, which
        // is more than the two extras at most that buildMenuList adds to one entry.
        return new MenuData(id, nameResId, iconResId, bindId)
                .setDesc(stringValue)
                .setDrawableName(nameId)
                .setNavigateIdName(bindFragmentId != null ? bindFragmentId : "")
                .setCondition(true)
                .setVisibleEnable(true)
                .setAttentionFlag(isNew)
                .setBoundData(new HashMap<String, String>(5));
    }

    /**
     * 构造MenuData列表
     */
    public static ArrayList<MenuData> buildMenuList(Context context) {
        // Position in this list matters. sortMenuList uses saved orders as indexes into it and
        // treats entries beyond the saved length as new. New features therefore go at the end, and
        // existing entries must keep their places.
        ArrayList<MenuData> menuList = new ArrayList<>();

        // Handwriting comes first in the list but carries the highest fixed id, 32. It is the only
        // entry created with the attention flag set.
        MenuData menuData = createMenuData(context, "handwrite", "ic_handwrite_circle_background", null, true);
        menuData.setId(32);
        menuData.setFunCode(CalFun.HANDWRITE);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        // For plain activity entries the target class and the host class are the same name.
        String s = HandwriteActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CAL_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "calculator", "ic_calculate_background_orange", null, false);
        menuData.setId(0);
        menuData.setFunCode(CalFun.MAIN_CAL);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        // Three entries launch MainHomeActivity: this one, bit_operation and fraction. Only their
        // function codes tell them apart.
        s = MainHomeActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CAL_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "history", "ic_history_background", null, false);
        menuData.setId(1);
        menuData.setFunCode(CalFun.HISTORY);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = HistoryActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CAL_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "date", "ic_date_circle_background", null, false);
        menuData.setId(2);
        menuData.setFunCode(CalFun.DATE);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = DateActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        // Date, location, tally and weight are the entries placed in RECORD_TYPE.
        menuData.setCategory(Category.RECORD_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "bit_operation", "ic_logical_circle_background", null, false);
        menuData.setId(3);
        menuData.setFunCode(CalFun.LOGIC_CAL);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = MainHomeActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CAL_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "location", "ic_location_circle_background", null, false);
        menuData.setId(4);//定位
        menuData.setFunCode(CalFun.LOCATION);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = LocationActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.RECORD_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "tally", "ic_tally_circle_background", null, false);
        menuData.setId(5);//记账
        menuData.setFunCode(CalFun.ACCOUNT);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = AccountsActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.RECORD_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "weight_dialog_str", "icon_bmi_circle_background", null, false);
        menuData.setId(6);//体重
        menuData.setFunCode(CalFun.BMI);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        // Unlike the entries above, the target here is a fragment class and the host is
        // WeightActivity. The redirect type still stays ACTIVITY_TYPE.
        s = WeightBmiFragment.class.getName();
        menuData.setTargetClass(s);
        s = WeightActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.RECORD_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "relative", "icon_relative_circle_background", null, false);
        menuData.setId(7);//亲戚关系计算器
        menuData.setFunCode(CalFun.RELATIVE);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        // From here on, each entry hosted by ConvertActivity names its fragment as the target and
        // carries one extra.
        s = DefaultCalcFragment.class.getName();
        menuData.setTargetClass(s);
        // The position extra holds the name of the entry's function code, here the name of
        // CalFun.RELATIVE.
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        // boundSize is read after the map is filled, so it is 1 here. Setting it before the put
        // would record 0.
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CAL_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "area", "ic_area_circle_background", null, false);
        menuData.setId(12);//面积
        menuData.setFunCode(CalFun.AREA);
        // Converter entries from area to angle use page 1. The later resistance, pressure and
        // density converters use page 3.
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = AreaConvertFragment.class.getName();
        menuData.setTargetClass(s);
        // As with the relative entry, the extra is keyed position and stores the function code
        // name, here that of CalFun.AREA.
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "speed", "ic_speed_circle_background", null, false);
        menuData.setId(13);//速度
        menuData.setFunCode(CalFun.SPEED);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = SpeedFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "temperature", "ic_temp_circle_background", null, false);
        menuData.setId(14);//温度
        menuData.setFunCode(CalFun.TEMP);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = TemperatureFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "length", "ic_ruler_circle_background", null, false);
        menuData.setId(15);//长度
        menuData.setFunCode(CalFun.LENGTH);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = LengthConverterFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "Memory", "ic_memory_circle_background", null, false);
        menuData.setId(16);//存储
        menuData.setFunCode(CalFun.MEMORY);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = CalculatorFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "Power", "ic_power_circle_background", null, false);
        menuData.setId(17);//功率
        menuData.setFunCode(CalFun.POWER);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = PowerConvertFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "Volume", "ic_volume_circle_background", null, false);
        menuData.setId(18);//容量
        menuData.setFunCode(CalFun.VOLUME);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = UnitConvertFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "Money", "ic_money_circle_background", null, false);
        menuData.setId(19);//货币
        menuData.setFunCode(CalFun.MONEY);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = MoneyConvertFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "convert_time", "ic_time_circle_background", null, false);
        menuData.setId(20);//时间
        menuData.setFunCode(CalFun.TIME);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = TimeConvertFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        // The fourth argument names an id resource, so this entry gets a navigation id. It has
        // fixed id 8 even though it sits after the entries with ids 12 to 20, because only list
        // position drives ordering.
        menuData = createMenuData(context, "string_menu_more", "ic_more_menu_circle_background", "moreFunListFragment", false);
        menuData.setId(8);//更多功能
        menuData.setFunCode(CalFun.MORE_FUN);
        menuData.setCurrentPage(0);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = MoreFunListFragment.class.getName();
        // The navigation id is stored as decimal text, so whoever reads the fragmentId extra gets
        // a String, not an int.
        menuData.getBoundData().put("fragmentId", String.valueOf(menuData.getNavigateResId()));
        menuData.setBoundSize(menuData.getBoundData().size());
        menuData.setTargetClass(s);
        // The host is MoreMenuListActivity, while the redirect type remains ACTIVITY_TYPE and the
        // category is SYSTEM_TYPE.
        menuData.setTargetSuperClass(MoreMenuListActivity.class.getName());
        menuData.setCategory(Category.SYSTEM_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "convert_weight", "ic_weight_circle_background", null, false);
        menuData.setId(21);//重量
        menuData.setFunCode(CalFun.WEIGHT);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = PercentCalcFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "convert_heat", "ic_heat_circle_background", null, false);
        menuData.setId(22);//热量
        menuData.setFunCode(CalFun.HEAT);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = HeatConverterFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "convert_angle", "icon_angle_circle_background", null, false);
        menuData.setId(23);//角度
        menuData.setFunCode(CalFun.ANGEL);
        menuData.setCurrentPage(1);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = HeatConvertFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "convert_resistance", "icon_resistance_circle_background", null, false);
        menuData.setId(28);//电阻
        menuData.setFunCode(CalFun.RESISTANCE);
        // Resistance, pressure and density move to page 3 but keep the same ConvertActivity host
        // and position extra as the page-1 converters.
        menuData.setCurrentPage(3);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = ResistanceCalcFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "convert_pressure", "ic_pressure_circle_background", null, false);
        menuData.setId(29);//压力
        menuData.setFunCode(CalFun.PRESSURE);
        menuData.setCurrentPage(3);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = PressureConvertFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "convert_density", "ic_density_circle_background", null, false);
        menuData.setId(30);//密度
        menuData.setFunCode(CalFun.DENSITY);
        menuData.setCurrentPage(3);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = DensityConvertFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("position", menuData.getFunCode().name());
        menuData.setBoundSize(menuData.getBoundData().size());
        s = ConvertActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CONVERT_TYPE);
        menuList.add(menuData);

        // This is one of exactly three entries with FRAGMENT_TYPE, together with the loan and tax
        // entries. Each of the three takes its fragmentId from its own bind name.
        menuData = createMenuData(context, "speed_cal", "icon_run_speed_circle_background", "speedCalFragment", false);
        menuData.setId(31);//跑步速度计算
        menuData.setFunCode(CalFun.RUN_SPEED_CAL);
        menuData.setCurrentPage(3);
        menuData.setRedirectType(RedirectType.FRAGMENT_TYPE);
        menuData.setTargetClass(SpeedCalFragment.class.getName());
        menuData.getBoundData().put("fragmentId", String.valueOf(menuData.getNavigateResId()));
        menuData.setBoundSize(menuData.getBoundData().size());
        // The speed calculator shares its host, MoreMenuListActivity, with the more-functions
        // entry, but it is categorised as CAL_TYPE.
        menuData.setTargetSuperClass(MoreMenuListActivity.class.getName());
        menuData.setCategory(Category.CAL_TYPE);
        menuList.add(menuData);

        // The loan and tax entries share the target class, the host activity, the page and the
        // category. Only the function code and the fragmentId, looked up from loanFragment and
        // from taxFragment, set them apart.
        menuData = createMenuData(context, "sting_housing_loans", "icon_loan_circle_background", "loanFragment", false);
        menuData.setId(24);//贷款
        menuData.setFunCode(CalFun.LOAN_CAL);
        menuData.setCurrentPage(3);
        menuData.setRedirectType(RedirectType.FRAGMENT_TYPE);
        s = LoanFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("fragmentId", String.valueOf(menuData.getNavigateResId()));
        menuData.setBoundSize(menuData.getBoundData().size());
        s = FinancialActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.FINANCE_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "income_tax", "icon_tax_circle_background", "taxFragment", false);
        menuData.setId(25);//所得税
        menuData.setFunCode(CalFun.TAX_CAL);
        menuData.setCurrentPage(3);
        menuData.setRedirectType(RedirectType.FRAGMENT_TYPE);
        s = LoanFragment.class.getName();
        menuData.setTargetClass(s);
        menuData.getBoundData().put("fragmentId", String.valueOf(menuData.getNavigateResId()));
        menuData.setBoundSize(menuData.getBoundData().size());
        s = FinancialActivity.class.getName();
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.FINANCE_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "about_help", "ic_help_circle_background", null, false);
        menuData.setId(26);//帮助
        menuData.setFunCode(CalFun.HELP);
        menuData.setCurrentPage(3);
        // This entry is already visible from createMenuData, so the visibility stays true.
        menuData.setVisibleEnable(true);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        // The title is read by numeric string resource id and not through a name lookup like the
        // other entries.
        String title = context.getString(2132017257);
        menuData.getBoundData().put("title", title);
        // The locale check runs on the application context. A Chinese locale selects helpCN.html
        // from the app's assets, and any other locale selects helpEn.html. Both are given as file
        // URLs.
        boolean isChinese = DeviceUiUtils.isChineseLocale(context.getApplicationContext());
        menuData.getBoundData().put("url", isChinese ? "file:///android_asset/helpCN.html" : "file:///android_asset/helpEn.html");
        // This is set after both puts, so boundSize is 2 for the help entry, the only entry with
        // two extras.
        menuData.setBoundSize(menuData.getBoundData().size());
        s = WebActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.SYSTEM_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "fraction", "icon_fraction_circle_background", null, false);
        menuData.setId(27);//分数
        menuData.setFunCode(CalFun.FRACTION_CAL);
        menuData.setCurrentPage(3);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        // Fraction reuses MainHomeActivity like calculator and bit_operation, so its function code
        // is what tells it apart.
        s = MainHomeActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.CAL_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "setting", "ic_setting_circle_background", null, false);
        menuData.setId(9);//设置
        menuData.setFunCode(CalFun.SETTING);
        // Setting, feedback and about are created visible and then switched off here. They are the
        // only entries on page 2.
        menuData.setVisibleEnable(false);
        menuData.setCurrentPage(2);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = SettingsActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.SYSTEM_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "feedback", "ic_feedback_circle_background", null, false);
        menuData.setId(10);//反馈
        menuData.setFunCode(CalFun.FEEDBACK);
        menuData.setVisibleEnable(false);
        menuData.setCurrentPage(2);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = FeedbackActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.SYSTEM_TYPE);
        menuList.add(menuData);

        menuData = createMenuData(context, "about", "ic_about_circle_background", null, false);
        menuData.setId(11);//关于
        menuData.setVisibleEnable(false);
        menuData.setFunCode(CalFun.ABOUT);
        menuData.setCurrentPage(2);
        menuData.setRedirectType(RedirectType.ACTIVITY_TYPE);
        s = AboutActivity.class.getName();
        menuData.setTargetClass(s);
        menuData.setTargetSuperClass(s);
        menuData.setCategory(Category.SYSTEM_TYPE);
        menuList.add(menuData);
        // The list returned holds 33 entries, and their fixed ids cover 0 to 32 exactly once each.
        return menuList;
    }

    // 内置菜单比排序数组长时，按排序数组取出已有项，再把多出的新项追加在后面
    public static ArrayList<MenuData> sortMenuList(int[] orders, Context context) {
        // The list is rebuilt on every call, so resource names and the locale are looked up again
        // and the shared id counter advances by 33.
        ArrayList<MenuData> builtinMenuList = buildMenuList(context);
        // This list collects the tail entries whose positions are at or beyond orders.length, in
        // built order.
        ArrayList<MenuData> oldMenuList = new ArrayList<>(); //发生更新的情况，新数据长度大于原先排序数组长度
        // size is captured here but never read again; each later check calls
        // builtinMenuList.size() directly.
        int size = builtinMenuList.size();
        Arrays.toString(MenuFragment.toIdArray(builtinMenuList));
        int[] temp = orders;
        Arrays.toString(orders);
        // orders must not be null. Example: 33 built entries and a saved array of length 30 give a
        // tail at positions 30 to 32 (setting, feedback, about), appended after the 30 entries
        // chosen by the saved positions. When orders has 33 or more values, the built order is
        // returned unchanged and orders is not applied.
        if (builtinMenuList.size() > orders.length) {
            // The loop starts at the saved length, so it copies exactly size minus orders.length
            // entries, 3 in the example above.
            for (int index = orders.length; index < builtinMenuList.size(); index++) {
                oldMenuList.add(builtinMenuList.get(index));
            }
            // Both lengths are filled into the %s placeholders for this log line.
            Logger2.logger("MenuDataFactory").log(" 数据发生更新，新数据长度大于原先排序数组长度list:%s，order:%s", builtinMenuList.size(), orders.length);
            ArrayList<MenuData> sortedList = new ArrayList<>(); //排序后的数组
            for (int j = 0; j < temp.length; j++) {
                // Each saved value is a position in the built list, not a MenuData id. A value
                // below 0 or at least the list size makes ArrayList.get throw
                // IndexOutOfBoundsException.
                sortedList.add(builtinMenuList.get(temp[j]));
            }
            // The tail is added only after every saved position has been placed, so new entries
            // always follow the saved arrangement.
            sortedList.addAll(oldMenuList);
            Arrays.toString(MenuFragment.toIdArray(sortedList));
            return sortedList;
        }
        // This branch also covers equal lengths. In that case no entry counts as new, and the
        // built order is used as is.
        return builtinMenuList;
    }
}
