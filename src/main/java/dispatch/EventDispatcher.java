/*
 * Callers pass a numeric event code together with its Bundle payload.
 */
package dispatch;

import android.os.Bundle;

public interface EventDispatcher {
    void dispatch(int code, Bundle bundle);
}
