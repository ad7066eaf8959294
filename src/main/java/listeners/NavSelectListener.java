package listeners;

// Marks a listener HomeNavigationBar accepts; the bar reaches the home screen through it.
public interface NavSelectListener {
}
