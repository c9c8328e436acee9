package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory for GiftViewModel.visibleFlag. Its invoke() returns a new MutableLiveData with no value set.
 */
public final class VisibleFlagFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
  public static final VisibleFlagFactory instance = new VisibleFlagFactory();
  public VisibleFlagFactory() {
    super(0);
  }

  @Override
  public final MutableLiveData<Boolean> invoke() {
    return new MutableLiveData<>();
  }
}
