package unnamed;

/**
 * Fixed id arrays. Code that reads them by index depends on the element order, so entries must not
 * be reordered.
 */
public final class ResourceIds {
    public static final int[] firstAttrs = new int[]{android.R.attr.gravity, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032};
    public static final int[] fifthAttrs = new int[]{2130772113, 2130772114};
    public static final int[] fourthAttrs = new int[]{2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772126};
    public static final int[] secondAttrs = new int[]{2130772033, 2130772034};
    public static final int[] sixthAttrs = new int[]{2130772291};
    public static final int[] thirdAttrs = new int[]{2130771977, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047};
}
