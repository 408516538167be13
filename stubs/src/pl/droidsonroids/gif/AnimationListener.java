// Stand-in for android-gif-drawable's AnimationListener (the served library's native decoder can't load on the JVM).
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** Called when a loop of the animation has ended; loopNumber counts from 0. */
    void onAnimationCompleted(int loopNumber);
}
