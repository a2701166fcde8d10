/*
 * Declares an empty public class in the model package, with no members.
 */
package com.elderex.p6cloudgame.model;

public class TccModel_$$ExternalSynthetic0 {
}
