package fonts.manager.emui;

import java.util.List;

/**
 * Static utility methods pertaining to {@link List} instances.
 */
public final class ListBackport {
	public static List listOf(Object element) {
		return ListBackportHelper.listOf(new Object[]{element});
	}
}
