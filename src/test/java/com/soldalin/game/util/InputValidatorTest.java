package com.soldalin.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldalin.game.app.App;
import com.soldalin.mlpp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    private static void assertToast(int messageRes) {
        assertEquals(App.getInstance().getString(messageRes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountAndPasswordRulesToastTheirOwnReason() {
        assertTrue(InputValidator.isInvalidAccount(""));
        assertToast(R.string.input_account_empty);
        assertTrue(InputValidator.isInvalidAccount("pl ayer"));
        assertToast(R.string.input_account_invalid);
        assertFalse(InputValidator.isInvalidAccount("player_1"));

        assertTrue(InputValidator.isInvalidPassword("12345"));
        assertToast(R.string.input_password_invalid);
        assertTrue(InputValidator.isInvalidPassword("123456789012345678901"));
        assertFalse(InputValidator.isInvalidPassword("123456"));
    }

    @Test
    public void confirmationAndNicknameRules() {
        assertTrue(InputValidator.isPasswordMismatch("secret1", "secret2"));
        assertToast(R.string.input_password_mismatch);
        assertFalse(InputValidator.isPasswordMismatch("secret1", "secret1"));

        assertTrue(InputValidator.isInvalidNickname("一二三四五六七八九十一二三"));
        assertToast(R.string.input_nickname_too_long);
        assertFalse(InputValidator.isInvalidNickname("小画家"));
    }
}
