/*
 * Declares an empty final class in the forum package with no fields or methods.
 */
package top.galmetra.shortplay.forum;

public final class CreateAPostActivity$$ExternalSyntheticBackport0 {
}
