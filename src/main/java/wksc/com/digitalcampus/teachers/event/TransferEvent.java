/*
 * Event that holds old and new owner ids; both stay null until they are assigned.
 */
package wksc.com.digitalcampus.teachers.event;

public class TransferEvent
{
    public String oldOwnerId;
    public String newOwnerId;
}
