/*
 * Immutable key pairing a work spec id with a generation, used to look up SystemIdInfo rows. The
 * equals method matches on both fields.
 */
package animation.target;

import java.util.Objects;

public final class WorkGenerationalId {

    public final String workSpecId;

    public final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {

        this.workSpecId = workSpecId;

        this.generation = generation;

    }

    public final boolean equals(Object obj) {

        if (this == obj) {

            return true;

        }

        if (!(obj instanceof WorkGenerationalId)) {

            return false;

        }

        WorkGenerationalId workGenerationalId = (WorkGenerationalId) obj;

        String otherWorkSpecId = workGenerationalId.workSpecId;

        return Objects.equals(this.workSpecId, otherWorkSpecId) && this.generation == workGenerationalId.generation;

    }

    public final int hashCode() {

        // Computes h*31 + generation, where h is the hash of workSpecId; for example h=1 and
        // generation=2 give 33.
        return Integer.hashCode(this.generation) + (this.workSpecId.hashCode() * 31);

    }

    public final String toString() {

        return "WorkGenerationalId(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ')';

    }

}
