/*
 * Wraps a group of "input.gw-RangeRadioValueWidget--input" radio inputs. Each find* method returns
 * the first input matching an id, label or value as an Optional. The matching get* method throws
 * an IllegalArgumentException naming the missing key.
 */
package com.elnovio.components;

import com.elnovio.selenium.WebComponent;

import java.util.Optional;
import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class GwRangeRadioInput extends WebComponent {
  public GwRangeRadioInput(WebElement webElementDelegate) {
    super(webElementDelegate);
  }

  public Stream<GwRadioInput> getRadioInputs() {
    return findComponents(GwRadioInput.class, By.cssSelector("input.gw-RangeRadioValueWidget--input"));
  }

  /**
   * Compares as id.equals(...), so a null argument throws, while an input with no id simply does
   * not match.
   */
  public Optional<GwRadioInput> findRadioInputWithId(String id) {
      return getRadioInputs().filter(el -> id.equals(el.getId())).findFirst();
  }

  /**
   * Requires exact label equality, not a substring match.
   */
  public Optional<GwRadioInput> findRadioInputWithLabel(String label) {
      return getRadioInputs().filter(el -> label.equals(el.getLabelText())).findFirst();
  }

  public Optional<GwRadioInput> findRadioInputWithValue(String value) {
    return getRadioInputs().filter(el -> value.equals(el.getValue())).findFirst();
  }

  public GwRadioInput getRadioInputWithId(String id) {
    return findRadioInputWithId(id)
            .orElseThrow(() -> new IllegalArgumentException("Could not find radio input with id " + id));
  }

  public GwRadioInput getRadioInputWithLabel(String label) {
    return findRadioInputWithLabel(label)
            .orElseThrow(() -> new IllegalArgumentException("Could not find radio input with label " + label));
  }

  public GwRadioInput getRadioInputWithValue(String value) {
    return findRadioInputWithValue(value)
            .orElseThrow(() -> new IllegalArgumentException("Could not find radio input with value " + value));
  }
}
