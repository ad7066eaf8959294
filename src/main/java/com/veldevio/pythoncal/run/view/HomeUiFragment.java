/*
 * A host fragment that reads a theme colour, a fill-theme flag, an ods id and a vibration flag
 * from its arguments. It starts a nested navigation graph in its child NavHostFragment and passes
 * the same four values as the graph's start arguments. While resumed, it registers a
 * DestinationChangeListener on the NavController found under R.id.homeHostFragment and removes it
 * in onPause, so the listener lives only between those two calls. barListener is set from outside
 * and cleared when the view is destroyed.
 */
package com.veldevio.pythoncal.run.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.activity.DestinationChangeListener;

public class HomeUiFragment extends BaseNavFragment {
  /**
   * Placeholder before onCreate, which always assigns the colour and the other three values.
   */
  public int themeColor = 0;
  public boolean vibratorEnabled;
  public boolean fillThemeEnabled = false; // 是否填充主题
  public long odsId;
  public ManageListener barListener;
  private NavController destinationNavController;
  private DestinationChangeListener destinationListener;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      // 解析主题色，解析不到使用默认的主色
      themeColor = args.getInt("themeColor", requireContext().getColor(R.color.purple_500));
      // 是否填充主题
      fillThemeEnabled = args.getBoolean("fillThemeEnable", false);
      // -1 marks an absent id in both branches.
      odsId = args.getLong("ods", -1);
      vibratorEnabled = args.getBoolean("vibrator", false);
    } else {
      themeColor = requireContext().getColor(R.color.purple_500);
      fillThemeEnabled = false;
      vibratorEnabled = false;
      odsId = -1;
    }
    String.format("%X", themeColor);
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    // attachToRoot is false because the fragment manager attaches the returned view.
    return inflater.inflate(R.layout.activity_home_ui, container, false);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    barListener = null;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    NavHostFragment navHostFragment = (NavHostFragment)
        getChildFragmentManager().findFragmentById(R.id.homeHostFragment);
    // If the layout has no child NavHostFragment with this id, no graph is set and the nested
    // screens stay empty.
    if (navHostFragment == null) return;
    NavController navController = navHostFragment.getNavController();

    Bundle bundle = new Bundle();
    bundle.putInt("themeColor", themeColor);
    bundle.putBoolean("fillThemeEnable", fillThemeEnabled);
    bundle.putLong("ods", odsId);
    bundle.putBoolean("vibrator", vibratorEnabled);
    // The bundle becomes the start destination's arguments. Its keys must match what the nested
    // screens read, e.g. "fillThemeEnable", not "fillThemeEnabled".
    navController.setGraph(R.xml.navigation_setting_home, bundle);
  }

  @Keep
  public void setOnBarListener(ManageListener listener) {
    this.barListener = listener;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // 获取主界面 NavController
    NavController navController = Navigation.findNavController(requireActivity(), R.id.homeHostFragment);
    // 添加目标变化监听器
    destinationListener = new DestinationChangeListener(1, this);
    // Both references are kept so onPause removes exactly the instance added here; a new one is
    // created on every resume.
    destinationNavController = navController;
    navController.addOnDestinationChangedListener(destinationListener);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The null checks cover an onPause that has no matching successful onResume.
    if (destinationNavController != null && destinationListener != null) {
      destinationNavController.removeOnDestinationChangedListener(destinationListener);
    }
    destinationNavController = null;
    destinationListener = null;
  }

}
