package cn.evmerix.xiangjian.ui.fragment;

/**
 * Callbacks for section scrolling, tab visibility and scrolling to a position.
 */
public interface TeacherDetailFragment$Listener {
    void scrollToCourse();

    void scrollToAboutUs();

    void scrollToMeetingExplain();

    void showTab();

    void hideTab();

    void scrollTo(float y);
}
