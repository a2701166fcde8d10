/*
 * Serializable key pairing an int id with a name. Two keys are equal when both fields match, and
 * hashCode is built from the same two fields, so equal keys hash alike in hash-based collections.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.framework.module.util.Objects;

import java.io.Serializable;

public class IdNameKey implements Serializable {

    public IdNameKey(int moduleMark, String given) {
        id = moduleMark;
        name = given;
    }

    public int id;
    public String name;

    @Override
    public boolean equals(Object obj) {
        // Objects of any other type fall back to Object's identity comparison.
        if (!(obj instanceof IdNameKey)) return super.equals(obj);
        IdNameKey key = (IdNameKey) obj;
        if (key != null) {
            if (id == key.id && name.equals(key.name)) {
                return true;
            } else {
                return false;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
