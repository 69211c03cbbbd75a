package fonts.manager.emui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ListBackportHelper {
    public static List listOf(Object[] elements) {
        ArrayList list = new ArrayList(elements.length);
        for (Object e : elements) {
            Objects.requireNonNull(e);
            list.add(e);
        }
        return Collections.unmodifiableList(list);
    }
}
