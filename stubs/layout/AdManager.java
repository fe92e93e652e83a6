/*
 * Stand-in for the ad SDK, which is not rebuilt here: it shows no ad.
 */
package layout;

public class AdManager {
}
