/*
 * Maps each Overview.AnimState ordinal to the case number that Overview.update switches on. The
 * table is filled once when the class loads, from the numbers that initCaseNumbers stores first.
 */
package io.github.lantero.npe.menus;

class OverviewSwitchMap
{
    private static int[] caseNumbers;
    static final int[] ANIM_STATE;
    
    static {
        initCaseNumbers();
        // The array starts as all zeros; a state whose assignment fails with NoSuchFieldError
        // keeps 0, which matches no case in Overview.update.
        ANIM_STATE = new int[Overview.AnimState.values().length];
        try {
            ANIM_STATE[Overview.AnimState.BOTTOM.ordinal()] = OverviewSwitchMap.caseNumbers[0];
        }
        catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            ANIM_STATE[Overview.AnimState.LEFT.ordinal()] = OverviewSwitchMap.caseNumbers[1];
        }
        catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            ANIM_STATE[Overview.AnimState.TOP.ordinal()] = OverviewSwitchMap.caseNumbers[2];
        }
        catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            ANIM_STATE[Overview.AnimState.RIGHT.ordinal()] = OverviewSwitchMap.caseNumbers[3];
        }
        catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
    }
    
    private static void initCaseNumbers() {
        (OverviewSwitchMap.caseNumbers = new int[4])[0] = " ".length();
        OverviewSwitchMap.caseNumbers[1] = "  ".length();
        OverviewSwitchMap.caseNumbers[2] = "   ".length();
        OverviewSwitchMap.caseNumbers[3] = (136 + 63 - 120 + 72 ^ 0 + 97 - 70 + 120);
    }
}
