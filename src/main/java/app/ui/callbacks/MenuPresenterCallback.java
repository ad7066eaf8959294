package app.ui.callbacks;

import android.os.Handler;

import androidx.appcompat.widget.ActionMenuView;

import actionbar.ToolbarMenuPresenter;

import androidx.appcompat.view.menu.MenuBuilder;
import app.menu2.MenuCallback;
import app.menu2.MenuPopupHelper;

import com.bumptech.glide.load.engine.Resource;

import text.TextDirectionResolver;
import text.TextDirectionSet;

import toolbar.ToolbarHost;

/**
 * 菜单回调实现 / Implementation of menu callback.
 */
public final class MenuPresenterCallback implements MenuCallback {

    /**  外部持有的对象引用，用于回调或处理事件 / External object reference for callbacks or event handling */
    public Object host;

    /**  标记当前是否正在分发，防止重复触发 / Flag to indicate if currently dispatching to prevent re-entrancy */
    public boolean dispatching;

    /**
     * 构造方法，保持外部对象引用
     * Constructor to hold an external object reference
     *
     * @param host 外部对象引用，用于回调或处理事件 / External object reference for callbacks or event handling
     */
    public MenuPresenterCallback(Object host) { this.host = host; }

    /**
     * 菜单关闭时的回调方法 / Callback method when a menu is closed
     *
     * @param view 当前操作的菜单（MenuBuilder） / The menu being operated (MenuBuilder)
     * @param z5   未使用 / Not used
     */
    @Override
    public void onCloseMenu(MenuBuilder view, boolean z5) {
        // A nested call made while this close is in progress returns at once instead of recursing.
        if (this.dispatching) {
            return;
        }
        this.dispatching = true;
        ToolbarHost toolbarHost = (ToolbarHost) this.host;
        ActionMenuView menuView = toolbarHost.decor.toolbar.menuView;
        if (menuView != null) {
            ToolbarMenuPresenter presenter = menuView.t;
            if (presenter != null) {
                presenter.hideMenus();
                MenuPopupHelper popupHelper = presenter.popupHelper;
                if (popupHelper != null && popupHelper.isShowing()) {
                    popupHelper.popup.dismiss();
                }
            }
        }
        // Uses the same panel id as onOpenSubMenu.
        toolbarHost.windowCallback.onPanelClosed(108, view);
        this.dispatching = false;
    }


    /**
     * 获取当前是否正在分发 / Gets whether the current operation is dispatching
     *
     * @return 如果正在分发则返回 true，否则返回 false / Returns true if currently dispatching, false otherwise
     */
    public boolean isDispatching() {
        return this.dispatching;
    }

    /**
     * 判断指定内容是否是 RTL（从右到左）文本 / Determines if the specified content is RTL (Right-to-Left) text
     *
     * @param count       查找的字符长度 / Length of characters to search from start
     * @param charSequence 文本内容 / The text content
     * @return 如果是 RTL 文本则返回 true，否则返回 false / Returns true if the text is RTL, false otherwise
     */
    public boolean isRtlText(int count, CharSequence charSequence) {
        // count must lie in 0..length. A null text or an out-of-range count throws
        // IllegalArgumentException.
        if (charSequence == null || count < 0 || charSequence.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        // For this method host must be a TextDirectionResolver, unlike the menu callbacks, which
        // need a ToolbarHost.
        TextDirectionResolver resolver = (TextDirectionResolver) this.host;
        // Without a resolver the dispatching flag serves as the default answer.
        if (resolver == null) return isDispatching(); // 没有解析器 / No resolver
        // 2 means undecided, 1 left-to-right and 0 right-to-left. The loop stops at the first
        // strong character within count.
        int i5 = 2;
        for (int i6 = 0; i6 < count && i5 == 2; ++i6) {
            byte directionality = Character.getDirectionality(charSequence.charAt(i6));
            MenuPresenterCallback checker = TextDirectionSet.CHECKER;
            switch (directionality) {
                // Codes 0, 14 and 15 are the left-to-right classes (L, LRE, LRO). Codes 1, 2, 16
                // and 17 are the right-to-left ones (R, AL, RLE, RLO).
                case 0:
                case 14:
                case 15:
                    i5 = 1;
                    break;
                case 1:
                case 2:
                case 16:
                case 17:
                    i5 = 0;
                    break;
                default:
                    i5 = 2;
                    break;
            }
        }

        if (i5 == 0) {
            return true; // 首个强方向字符为右到左 / First strong character is right-to-left
        }

        if (i5 == 1) {
            return false; // 首个强方向字符为左到右 / First strong character is left-to-right
        }

        // With no strong character, e.g. "123 " or count 0, the dispatching flag decides.
        return isDispatching(); // 默认返回当前分发状态 / Default return the current dispatching state
    }

    /**
     * 立即处理或通过 Handler 延后处理 / Handles immediately or defers through the Handler
     *
     * @param alwaysSchedule 是否始终安排延迟分发 / Flag indicating whether to always schedule dispatching asynchronously
     */
    public synchronized void dispatchOnce(Resource CountObserver, boolean alwaysSchedule) {
        // If a release is already running, or the caller asks, the release is posted as message 1
        // to the Handler host instead of running nested.
        if (this.dispatching || alwaysSchedule) {
            ((Handler)this.host).obtainMessage(1, CountObserver).sendToTarget();
        } else {
            // The flag marks an inline release so that a call made during it is posted instead.
            this.dispatching = true;
            CountObserver.release();
            this.dispatching = false;
        }
    }

    /**
     * 子菜单打开事件回调 / Called when a submenu is opened
     *
     * @param view 当前操作的菜单（MenuBuilder） / The menu being operated (MenuBuilder)
     * @return 始终返回 true / Always returns true
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder view) {
        ((ToolbarHost)this.host).windowCallback.onMenuOpened(108, view);
        return true;
    }

    /**
     * 构造方法，带有分发状态参数 / Constructor with dispatching state
     *
     * @param resolver 外部对象引用，用于回调或处理事件 / External object reference for callbacks or event handling
     * @param dispatching 当前是否处于分发状态 / Flag indicating whether the current state is dispatching
     */
    public MenuPresenterCallback(TextDirectionResolver resolver, boolean dispatching) {
        // Here dispatching is the answer isRtlText gives when the text has no strong direction.
        this(resolver);
        this.dispatching = dispatching;
    }

    /**
     * Leaves host null, so only isRtlText and the inline path of dispatchOnce can run.
     */
    public MenuPresenterCallback() {}

}
