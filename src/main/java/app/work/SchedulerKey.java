/*
 * Empty type passed to the WorkScheduler constructor, which ignores it.
 */
package app.work;

public class SchedulerKey {

}
