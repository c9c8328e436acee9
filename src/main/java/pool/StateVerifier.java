/*
 * Tracks whether a pooled object has been released. FactoryPool sets the flag on acquire and
 * release, and the object's own code can call throwIfRecycled to reject use after release. create
 * always returns the releasable variant.
 */
package pool;

public abstract class StateVerifier {

  public static StateVerifier create() {
    return new ReleasableStateVerifier();
  }

  @SuppressWarnings("unused")
      // This method will throw if the resource is in a bad state.
  public abstract void throwIfRecycled();

  public abstract void setRecycled(boolean isRecycled);

  public static class ReleasableStateVerifier extends StateVerifier {
    /**
     * volatile makes a flag set on the releasing thread visible to a thread that checks it.
     */
    public volatile boolean isReleased;

    @Override
    public void setRecycled(boolean isRecycled) {
      this.isReleased = isRecycled;
    }

    @Override
    public void throwIfRecycled() {
      // Throws IllegalStateException only between release and the next acquire.
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
