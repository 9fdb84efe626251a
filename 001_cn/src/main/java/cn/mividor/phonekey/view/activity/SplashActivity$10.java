/*
 * Builds, once when the class is first loaded, a table that gives each listed AdBlockBusinessType
 * constant a fixed number from 1 to 9, looked up by the constant's ordinal. Any ordinal left
 * unassigned keeps 0, which matches none of those numbers.
 */
package cn.mividor.phonekey.view.activity;

// Maps AdBlockBusinessType ordinals to switch case indices
class SplashActivity$10 {
    /**
     * Indexed by ordinal, not by case number: if showGuesturePassword had ordinal 3, entry 3 would
     * hold 1.
     */
    static final int[] $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType;

    static {
        // Sizing by values().length gives every ordinal of the loaded enum a slot, so the stores
        // below cannot go out of bounds.
        $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType = new int[SplashActivity.AdBlockBusinessType.values().length];
        // Catching NoSuchFieldError means that if the loaded enum lacks a constant, only that
        // entry stays 0 and class setup still finishes.
        try {
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.showGuesturePassword.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.showJumpNoNetMainView.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.showForgotGesturePasswordActivity.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.showGuesturePasswordWithNoNet.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.showOpenPhoneQksToMainView.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.showStartViewAndFinish.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.showToMainEKeyQksDialog.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.startToAuthorizationActivity.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The last entry gets 9, so the numbers run 1 to 9 in listing order.
            $SwitchMap$cn$gyyx$phonekey$view$activity$SplashActivity$AdBlockBusinessType[SplashActivity.AdBlockBusinessType.startToAuthorizationRechargeActivity.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
