// Stand-in for BadgeView's Badge (q.rorbin.badgeview), not served by any registry: a number badge shown on a view.
package q.rorbin.badgeview;

public interface Badge {

    /**
     * 0 hides the badge; above 99 it shows "99+".
     */
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    /**
     * Where in the target the badge sits, as android.view.Gravity flags (END | TOP by default).
     */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);
}
