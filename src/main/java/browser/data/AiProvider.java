/*
 * Lists the assistant's two providers. entries holds them in declaration order in a list that
 * cannot be modified.
 */
package browser.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The AI assistant's providers, stored by name. */
public enum AiProvider {
    DEEPSEEK,
    CHATGPT;

    public static final List<AiProvider> entries = Collections.unmodifiableList(Arrays.asList(values()));
}
