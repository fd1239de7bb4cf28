/*
 * Holds a label and a progress value in final fields set by the constructor.
 */
package animation.target;

public final class ProgressItem {
    public final String label;
    public final k2.j_2 progress;

    public ProgressItem(String label, k2.j_2 progress) {
        q7.h.f(progress, "progress");
        this.label = label;
        this.progress = progress;
    }
}
