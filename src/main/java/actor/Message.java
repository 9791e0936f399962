package actor;

/**
 * A message queued for a Dispatcher's consumer.
 */
public class Message {
}
