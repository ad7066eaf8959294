package listeners;

// Marks a listener BottomNavigationBar accepts; the bar reaches the bookkeeping screen through it.
public interface TabSelectListener {
}
