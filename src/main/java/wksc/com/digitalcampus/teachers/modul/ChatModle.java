package wksc.com.digitalcampus.teachers.modul;

/**
 * Message body sent to the chat service.
 */
public class ChatModle {
}
