/*
 * Adds nothing to GameCallback; LogPlugin implements it to get game lifecycle callbacks.
 */
package app.fenlalia;

import app.game.GameCallback;

public interface GameLifecycle extends GameCallback {
}
