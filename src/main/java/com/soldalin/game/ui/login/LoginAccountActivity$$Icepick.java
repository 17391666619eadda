/*
 * Saves and restores LoginAccountActivity's isChangeAccount flag to and from a Bundle through
 * Icepick's Injector, so the flag survives the activity being recreated.
 */
package com.soldalin.game.ui.login;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LoginAccountActivity$$Icepick<T extends LoginAccountActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.soldalin.game.ui.login.LoginAccountActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so the field keeps its current value.
    if (state == null) {
      return;
    }
    // The flag is read before the parent restore, while save writes it after the parent save.
    target.isChangeAccount = H.getBoolean(state, "isChangeAccount");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "isChangeAccount", target.isChangeAccount);
  }
}
