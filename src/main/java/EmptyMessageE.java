/**
 * Record with no components; instances carry no data, only their type.
 */
public record EmptyMessageE() {
}
