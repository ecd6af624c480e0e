package butterknife.internal;

/** Tests: ButterKnife's debounce flag is static and re-enabled by a posted runnable that a test's end may drop. */
public final class ClickGuard {
    private ClickGuard() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
