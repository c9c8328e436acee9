package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory for GiftViewModel.enabledFlag. Its invoke() returns a new MutableLiveData with no value set.
 */
public final class EnabledFlagFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
  public static final EnabledFlagFactory instance = new EnabledFlagFactory();
  public EnabledFlagFactory() {
    super(0);
  }

  @Override
  public final MutableLiveData<Boolean> invoke() {
    return new MutableLiveData<>();
  }
}
