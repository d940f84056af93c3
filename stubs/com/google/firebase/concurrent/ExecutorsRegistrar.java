// Stand-in for an obfuscated library type named only by app.impressions (library code nobody constructs). Bare declaration.
package com.google.firebase.concurrent;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static p6.q_2<ScheduledExecutorService> a;
}
