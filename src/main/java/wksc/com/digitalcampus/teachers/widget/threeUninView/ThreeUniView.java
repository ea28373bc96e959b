package wksc.com.digitalcampus.teachers.widget.threeUninView;

/**
 * Three-level type picker beside TwoUniView. Its one holder keeps a field of this type and never
 * uses it, so it has no members yet.
 */
public class ThreeUniView {
}
