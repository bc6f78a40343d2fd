package sydazo.parentalvalues.Constants;

/**
 * Listener type a row of SafetyLimitsAppsAdapter can be given; the adapter keeps no callback on it.
 */
public interface ICheckChangeListener {
}
