package unnamed;

/**
 * Whether the last rewarded video earned its reward.
 */
public class RewardFlag {
    /**
     * Reset at each show; set by ON_REWARD or the rewarded listener.
     */
    public static boolean granted = false;
}
