/*
 * Immutable value holding a work spec id, its generation and a system id. The equals and hashCode
 * methods use all three fields, so two instances match only when every field matches.
 */
package animation.target;

import java.util.Objects;

public final class SystemIdInfo {

    public final String workSpecId;

    public final int generation;

    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {

        this.workSpecId = workSpecId;

        this.generation = generation;

        this.systemId = systemId;

    }

    public final boolean equals(Object obj) {

        if (this == obj) {

            return true;

        }

        if (!(obj instanceof SystemIdInfo)) {

            return false;

        }

        SystemIdInfo systemIdInfo = (SystemIdInfo) obj;

        String otherWorkSpecId = systemIdInfo.workSpecId;

        if (!Objects.equals(this.workSpecId, otherWorkSpecId)) {

            return false;

        }

        return this.generation == systemIdInfo.generation && this.systemId == systemIdInfo.systemId;

    }

    public final int hashCode() {

        // Folds the fields as (h*31 + generation)*31 + systemId, where h is the hash of
        // workSpecId; for example h=1, generation=2 and systemId=3 give (31+2)*31+3 = 1026.
        return Integer.hashCode(this.systemId) + ((Integer.hashCode(this.generation) + (this.workSpecId.hashCode() * 31)) * 31);

    }

    public final String toString() {

        return "SystemIdInfo(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ", systemId=" + this.systemId + ')';

    }

}
