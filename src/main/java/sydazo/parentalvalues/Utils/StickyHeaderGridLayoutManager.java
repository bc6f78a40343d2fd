package sydazo.parentalvalues.Utils;

/**
 * Named only by an unused field of FragmentUsageHistory, which lays its grid out with a
 * GridLayoutManager and a SectionedSpanSizeLookup instead; nothing makes one, so it has no members.
 */
public class StickyHeaderGridLayoutManager {
}
