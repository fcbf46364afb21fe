package it.rcs.corriere.core.data.feed.parser

/**
 * Lookup of [ComponentMapper]s by their `component` discriminator.
 * Rejects mapper lists that contain the same discriminator more than once.
 */
class ComponentMapperRegistry(mappers: List<ComponentMapper<*>>) {

    private val byComponent: Map<String, ComponentMapper<*>>

    init {
        // Checked before associateBy, which would otherwise silently keep only the last mapper for
        // a repeated discriminator.
        val duplicates = mappers.groupBy { it.component }.filterValues { it.size > 1 }.keys
        require(duplicates.isEmpty()) {
            "Duplicate component discriminators in ComponentMapperRegistry: ${duplicates.sorted().joinToString(prefix = "[", postfix = "]")}"
        }
        byComponent = mappers.associateBy { it.component }
    }

    fun resolve(component: String): ComponentMapper<*>? = byComponent[component]

    val size: Int get() = byComponent.size
}
