/*
 * Models a form interaction as immutable data: a Form holds labelled sections of components plus
 * an optional primary action component. Input components pair a presentation Property with a
 * Field. The Field ties the input to a path and carries its type, its required and multiple flags,
 * an optional format and a current value. Field.value is the only mutable state, so code holding a
 * Field can record an entered value without rebuilding the form.
 */
package com.calberio.model.maas.data

sealed class Interaction {

    data class Form(
        val label: String,
        val sections: List<Section>,
        val primaryAction: Component?
    ) : Interaction() {

        /**
         * Sealed, so a when over Component must cover each subclass declared here; every one
         * except Hidden also implements VisualComponent.
         */
        sealed class Component {

            interface VisualComponent

            interface IProperty

            // region inputs

            data class TextInput(
                val property: Property,
                val field: Field
            ) : Component(), VisualComponent {
                data class Property(
                    val placeholder: String,
                    val keyboardType: String
                ) : IProperty
            }

            data class LocationInput(
                val property: Property,
                val field: Field
            ) : Component(), VisualComponent{
                data class Property(
                    val placeholder: String
                ) : IProperty
            }
            // endregion

            // region Date

            data class RangeDatePicker(
                val from: Pair<DatePicker.Property, Field>,
                val to: Pair<DatePicker.Property, Field>
            ) : Component(), VisualComponent

            /**
             * Stores its settings and Field together as one pair; RangeDatePicker reuses this
             * Property type for both of its ends, each paired with its own Field.
             */
            data class DatePicker(
                val date: Pair<Property, Field>
            ) : Component(), VisualComponent {
                data class Property(
                    val placeholder: String,
                    val deltaInMinutes: Int? = null,
                    val minValue: String? = null,
                    val initialDate: String? = null
                ) : IProperty
            }

            // endregion

            // region Counter

            data class Stepper(
                val label: String,
                val property: Property,
                val field: Field
            ) : Component(), VisualComponent {
                data class Property constructor(
                    val minValue: Int,
                    val maxValue: Int
                ) : IProperty {
                    /**
                     * Lets callers pass null for either bound, which becomes 0: Property(null, 5)
                     * gives minValue 0 and maxValue 5, and Property() gives 0 and 0. Two non-null
                     * Ints resolve to the primary constructor instead.
                     */
                    constructor(minValue: Int? = null, maxValue: Int? = null) : this( (minValue ?: 0), (maxValue?: 0))
                }
            }

            // endregion

            data class CheckBox(
                val label: String,
                val field: Field
            ) : Component(), VisualComponent

            data class Button(
                val label: String,
                val property: Property
            ) : Component(), VisualComponent {
                data class Property(
                    val url: String?,
                    val action: String
                )
            }

            data class Hidden(
                val field: Field
            ) : Component()

            data class OperatorIcon(
                val property: Property
            ) : Component(), VisualComponent {
                data class Property(
                    val operator: String
                )
            }

            /**
             * value is untyped as well as mutable, so code reading it must check or cast its type.
             */
            data class Field(
                val type: Type,
                val path: String,
                val multiple: Boolean,
                val required: Boolean,
                val format: String? = null,
                var value: Any?
            ) {
                enum class Type {
                    ADDRESS,
                    DATE,
                    OTHER
                }

                data class FromTo(
                    val id: String,
                    val label: String,
                    val latitude: Double,
                    val longitude: Double
                )
            }
        }

        /**
         * label is nullable, so code rendering a section must handle one without a label.
         */
        data class Section(
            val label: String?,
            val components: List<Component>
        )
    }

}
