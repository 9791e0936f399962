// Stands in for a Material Components text-field listener interface that a merged class of the
// app implements; nothing calls it.
package app.textfield;

public interface TextFieldListener {
}
