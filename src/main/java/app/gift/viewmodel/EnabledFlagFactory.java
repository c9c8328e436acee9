package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;

import i.v.c.k_2;

/**
 * Factory for GiftViewModel.enabledFlag. Its b() returns a new MutableLiveData with no value set.
 */
public final class EnabledFlagFactory extends k_2<MutableLiveData<Boolean>> implements i.v.b.a<MutableLiveData<Boolean>> {
  public static final EnabledFlagFactory instance = new EnabledFlagFactory();
  public EnabledFlagFactory() {
    super(0);
  }

  @Override
  public final MutableLiveData<Boolean> b() {
    return new MutableLiveData<>();
  }
}
