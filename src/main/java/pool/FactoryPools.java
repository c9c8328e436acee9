/*
 * Wraps an androidx Pool so that an empty delegate falls back to the Factory for a new object.
 * Release runs the Resetter and marks Poolable objects recycled through their StateVerifier before
 * handing them back. createBoundedPool pairs a SynchronizedPool of the given size with the no-op
 * resetter. createListPool pairs one with list clearing, and the default list pool holds 20 lists.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Factories that wrap a SynchronizedPool or Pool delegate with a Factory that builds objects and a Resetter that
 * runs on release.
 */
public final class FactoryPools {
  /**
   * One shared instance serves every type through nopResetter.
   */
  public static final Resetter<Object> NOP_RESETTER = new Resetter<Object>() {
    @Override public void reset(Object object) {
      // Do nothing.
    }
  };

  public static <T extends Poolable> Pool<T> createPool(
      Pool<T> delegate, Factory<T>factory) {
    return createPoolWithResetter(delegate, factory, FactoryPools.<T>nopResetter());
  }

  public static <T> Pool<T> createPoolWithResetter(
      Pool<T> delegate, Factory<T>factory, Resetter<T> resetter) {
    return new FactoryPool<T>(delegate, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  public static <T> Resetter<T> nopResetter() {
    // The unchecked cast holds for any T because reset never touches its argument.
    return (Resetter<T>) NOP_RESETTER;
  }

  public static <T extends Poolable> Pool<T> createBoundedPool(
      int maxSize, Factory<T> factory) {
    // SynchronizedPool lets several threads acquire and release without outside locking.
    return createPool(new SynchronizedPool<T>(maxSize), factory);
  }

  public static <T> Pool<List<T>> createDefaultListPool() {
    return createListPool(20);
  }

  public static <T> Pool<List<T>> createListPool(int poolSize) {
    return createPoolWithResetter(new SynchronizedPool<List<T>>(poolSize), new Factory<List<T>>() {
      @Override
      public List<T> create() {
        return new ArrayList<>();
      }
    }, new Resetter<List<T>>() {
      @Override
      public void reset(List<T> list) {
        // Clearing on release makes a reused list start empty.
        list.clear();
      }
    });
  }

  public static final class FactoryPool<T>implements Pool<T> {
    public final Pool<T> pool;
    public final Factory<T>  factory;
    public final Resetter<T> resetter;

    public FactoryPool(Pool<T> pool, Factory<T>factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          String message = "Created new " + String.valueOf(result.getClass());
        }
      }
      // Marks the object live again, so its throwIfRecycled passes after reuse.
      if (result instanceof Poolable) {
        ((Poolable)result).getStateVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(@SuppressWarnings("NullableProblems") T instance) {
      if (instance instanceof Poolable) {
        ((Poolable)instance).getStateVerifier().setRecycled(true);
      }
      // The reset runs even when the delegate is full and release returns false. In that case the
      // instance is dropped, not pooled.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  public interface Factory<T> {
    T create();
  }

  public interface Resetter<T> {
    void reset(T resource);
  }

  /**
   * Objects that implement this get their recycled flag switched by acquire and release.
   */
  public interface Poolable {
    StateVerifier getStateVerifier();
  }

  private static final String TAG = "FactoryPools";
}
