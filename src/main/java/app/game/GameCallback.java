package app.game;

/**
 * Game lifecycle events that the plugin managers follow. Each one has an empty default, so a
 * manager overrides only the events it cares for.
 */
public interface GameCallback {
    default void onStart() {
    }

    default void onStop() {
    }

    default void onResume() {
    }

    default void onReset(boolean isLanguageChgNeedReInit) {
    }

    default void onExit(boolean normalExit) {
    }

    default void onGameStart() {
    }

    default void onGamePause() {
    }

    default void onGameResume() {
    }

    default void onGameExit(boolean isReal) {
    }
}
