package io.github.lantero.npe.menus;

class Overview$1
{
    private static int[] caseNumbers;
    static final int[] $SwitchMap$io$github$lantero$npe$menus$Overview$AnimState;
    
    static {
        initCaseNumbers();
        $SwitchMap$io$github$lantero$npe$menus$Overview$AnimState = new int[Overview.AnimState.values().length];
        try {
            $SwitchMap$io$github$lantero$npe$menus$Overview$AnimState[Overview.AnimState.BOTTOM.ordinal()] = Overview$1.caseNumbers[0];
        }
        catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            $SwitchMap$io$github$lantero$npe$menus$Overview$AnimState[Overview.AnimState.LEFT.ordinal()] = Overview$1.caseNumbers[1];
        }
        catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            $SwitchMap$io$github$lantero$npe$menus$Overview$AnimState[Overview.AnimState.TOP.ordinal()] = Overview$1.caseNumbers[2];
        }
        catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            $SwitchMap$io$github$lantero$npe$menus$Overview$AnimState[Overview.AnimState.RIGHT.ordinal()] = Overview$1.caseNumbers[3];
        }
        catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
    }
    
    private static void initCaseNumbers() {
        (Overview$1.caseNumbers = new int[4])[0] = " ".length();
        Overview$1.caseNumbers[1] = "  ".length();
        Overview$1.caseNumbers[2] = "   ".length();
        Overview$1.caseNumbers[3] = (136 + 63 - 120 + 72 ^ 0 + 97 - 70 + 120);
    }
}
