package io.github.lantero.npe.features.chateditor;

public interface ChatEditorEvent {
	void onSuccess(String message); // When editing is successful
	void onFailure(String message); // When it is unsuccessful(NumberFormatException)
	void onCancel(); // When the editing is cancelled
}
