/*
 * Feeds hand-written JSON and XML straight to the sports parsers and checks the objects they
 * build, with no network and no screens. Most cases go through EventParser.parseEvento, which
 * takes the event JSON and a numeric sport code and picks the event class from that code and from
 * the fields present. Other cases check agenda grouping, the tournament list, event sort order and
 * the statistics XML parser.
 */
package com.ue.projects.framework.ueeventosdeportivos

import android.app.Application
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.Etapa
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.GranPremio
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis
import com.ue.projects.framework.ueeventosdeportivos.listeners.AnalyticsListener
import com.ue.projects.framework.ueeventosdeportivos.parser.agenda.AgendaEventsParser
import com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas.EstadisticasParser
import com.ue.projects.framework.ueeventosdeportivos.parser.eventos.EventParser
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils
import com.ue.projects.framework.ueeventosdeportivos.parserasyncs.ParseTournamentsTask
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sports feed parsing rules: event types per sport code, tennis sets, race results, grouping by tournament, tournament list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SportsParsingRulesTest {

    /**
     * Wraps the given sportEvent fields in an event of tournament T named Cup; extra is appended
     * after sportEvent at top level, for score, bets and the like.
     */
    private fun event(sportEvent: String, extra: String = "") =
        JSONObject("""{"tournament":{"id":"T","name":"Cup"},"sportEvent":{"id":"X",$sportEvent}$extra}""")

    /**
     * The home team has an empty commonName and a fullName, and the away team only a commonName,
     * to exercise the name fallback.
     */
    private val pair = """"competitors":{"homeTeam":{"id":"1","commonName":"","fullName":"Home FC"},"awayTeam":{"id":"2","commonName":"Away"}}"""

    @Test
    fun sportCodeDecidesTheEventType() {
        val futbol = EventParser.parseEvento(event(pair, ""","score":{"homeTeam":{"totalScore":"3"},"awayTeam":{"totalScore":"0"}}"""), 4631)
        assertTrue(futbol is PartidoFutbol)
        futbol as PartidoFutbol
        assertEquals(1, futbol.codigoDeporteUnificado)
        assertEquals("Home FC", futbol.local.nombre) // commonName empty: fullName
        assertTrue(futbol.local is EquipoFutbol)
        // totalScore is kept as the string from the feed.
        assertEquals("3", futbol.resultadoLocal)
        // The competition name is taken from the event's tournament object.
        assertEquals("Cup", futbol.competicion.nombre)
        // a match sport without competitors, or an unknown code, stays a plain event
        assertEquals(EventoDeportivo::class.java, EventParser.parseEvento(event(""""season":{}"""), 4631)!!.javaClass)
        assertEquals(EventoDeportivo::class.java, EventParser.parseEvento(event(pair), 9999)!!.javaClass)
        // Without a sportEvent object, parsing yields null.
        assertNull(EventParser.parseEvento(JSONObject("""{"tournament":{}}"""), 4631))
        // ParserUtils.getEventoDeportivo takes the sport code as a string and, unlike parseEvento,
        // returns null rather than a plain event for an unknown code.
        assertNull(ParserUtils.getEventoDeportivo("99", event(pair)))
        assertTrue(ParserUtils.getEventoDeportivo("05", event(pair)) is GranPremio)
    }

    @Test
    fun tennisSetsArePairedAndRaceResultsKeepTheirOrder() {
        val tenis = EventParser.parseEvento(event(pair, ""","score":{
            "homeTeam":{"setsScore":[6,3,7],"atService":"1"},"awayTeam":{"setsScore":[4,6]}}"""), 4634) as PartidoTenis
        // Sets are paired by index, and the home third set, which has no away value, shows as 7-0;
        // the pairs are joined with semicolons.
        assertEquals("6-4;3-6;7-0", tenis.parcial)
        val gp = EventParser.parseEvento(event(""""name":"Monza"""", ""","score":{"results":[
            {"id":"p1","fullName":"A","position":"1","time":"1:20","team":"R"},null,{"id":"p2","fullName":"B","position":"2"}]}"""), 4635) as GranPremio
        assertEquals("Monza", gp.circuito)
        assertEquals(listOf("A", "B"), gp.resultados.map { it.nombre })
        // A result's time goes into its statistics, and its team string becomes its team's name.
        assertEquals("1:20", gp.resultados[0].estadisticas.tiempo)
        assertEquals("R", gp.resultados[0].equipo.nombre)
    }

    @Test
    fun ridersOfDifferentTeamsKeepDistinctTeams() {
        // Three riders share the same time; the first and third share a team name.
        val etapa = EventParser.parseEvento(event(""""name":"Tappa 1"""", ""","score":{"results":[
            {"id":"c1","fullName":"A","position":"1","time":"4:10:00","team":"Ineos"},
            {"id":"c2","fullName":"B","position":"2","time":"4:10:00","team":"Visma"},
            {"id":"c3","fullName":"C","position":"3","time":"4:10:00","team":"Ineos"}]}"""), 4636) as Etapa
        val teams = etapa.resultados.map { it.equipo }
        assertNotEquals(teams[0], teams[1])
        assertEquals(teams[0], teams[2])
        assertEquals(1, teams.indexOf(teams[1]))
    }

    @Test
    fun agendaGroupsEventsByTournamentInFilterOrder() {
        UEDeportivosManager.instance.addAnalyticsInterface(object : AnalyticsListener {
            override fun trackAction(action: String?, params: HashMap<String, Any>?) {}
            override fun trackFabricEvent(event: String?, key: String?, value: String?) {}
            override fun createCommonTrackParams(context: android.content.Context?): HashMap<String, Any> = HashMap()
        })
        fun e(id: String, sport: String, t: String) =
            """{"id":"$id","sport":{"id":"$sport","name":"S$sport"},"tournament":{"id":"$t","name":"N$t"},"sportEvent":{"id":"$id",$pair}}"""
        // There are four events: a and c in 0101, b in 0201, and d in 0901, which no filter entry
        // names.
        val feed = """{"status":"success","data":[${e("a", "01", "0101")},${e("b", "02", "0201")},${e("c", "01", "0101")},${e("d", "09", "0901")}]}"""
        val filter = listOf("0201", "0101").map { Tournament().apply { id = it } }
        val result = AgendaEventsParser.getEvents(feed, filter)
        // Groups follow the filter's order, not the feed's, and d's tournament, which is absent
        // from the filter, yields no group.
        assertEquals(listOf("0201", "0101"), result.map { it.id })
        // Inside a group, events keep their feed order.
        assertEquals(listOf("a", "c"), result[1].eventosDeportivos.map { it.id })
        // An event's name here comes from its sport's name.
        assertEquals("S01", result[1].eventosDeportivos[0].nombre)
        // A non-success status gives an empty list, while a success without data gives null.
        assertTrue(AgendaEventsParser.getEvents("""{"status":"error"}""", filter).isEmpty())
        assertNull(AgendaEventsParser.getEvents("""{"status":"success"}""", filter))
        // countEvents reads data.count only when status is success and returns 0 otherwise.
        assertEquals(7, AgendaEventsParser.countEvents("""{"status":"success","data":{"count":7}}"""))
        assertEquals(0, AgendaEventsParser.countEvents("""{"status":"fail","data":{"count":7}}"""))
    }

    @Test
    fun tournamentListKeepsOrderAndNativeIds() {
        val list = ParseTournamentsTask.getTournaments("""{"status":"success","data":[
            {"id":"0101","name":"Liga","sport":{"id":"01","name":"Futbol"},"nativeIds":[{"idParent":"p","id":"n1","name":"x"}]},
            {"id":"0201","name":"ACB"}]}""")!!
        // position is each tournament's index in the data array.
        assertEquals(listOf(0, 1), list.map { it.position })
        assertEquals("01", list[0].sportId)
        assertEquals("n1", list[0].nativeIds[0].id)
        // A missing nativeIds array becomes an empty list.
        assertTrue(list[1].nativeIds.isEmpty())
        // Any non-success status gives null, even when data is present.
        assertNull(ParseTournamentsTask.getTournaments("""{"status":"error","data":[]}"""))
    }

    @Test
    fun eventsOrderByDate() {
        val early = EventoDeportivo("1").apply { fecha = "17/12/2026 10:00" }
        val late = EventoDeportivo("2").apply { fecha = "17/12/2026 18:30" }
        // Sorting uses the events' natural order, which compares fecha as a date and time: 10:00
        // comes before 18:30 on the same day.
        assertEquals(listOf("1", "2"), listOf(late, early).sorted().map { it.id })
    }

    @Test
    fun undatedEventsSortLast() {
        val undated = EventoDeportivo("0")
        val early = EventoDeportivo("1").apply { fecha = "17/12/2026 10:00" }
        val late = EventoDeportivo("2").apply { fecha = "17/12/2026 18:30" }
        // An event without fecha goes after every dated one.
        assertEquals(listOf("1", "2", "0"), listOf(undated, late, early).sorted().map { it.id })
    }

    @Test
    fun matchWithoutAwayTeamOrBetOddsStillParses() {
        val homeOnly = """"competitors":{"homeTeam":{"id":"1","commonName":"Home"}}"""
        // Without awayTeam the match still becomes a PartidoFutbol, and the first bet's url
        // becomes cuotasLink.
        val futbol = EventParser.parseEvento(event(homeOnly, ""","bets":[{"url":"https://bets.example/1"}]"""), 4631) as PartidoFutbol
        assertEquals("Home", futbol.local.nombre)
        assertEquals("https://bets.example/1", futbol.cuotasLink)
    }

    @Test
    fun compactStatsXmlFillsBothTeams() {
        val partido = PartidoFutbol("m", EquipoFutbol("1", "A"), EquipoFutbol("2", "B"))
        fun stat(v: String) = "<estadistica><nombre>Tiros</nombre><valor>$v</valor></estadistica>"
        val xml = "<estadisticas><equipoLocal>${stat("5")}</equipoLocal><equipoVisitante>${stat("3")}</equipoVisitante></estadisticas>"
        // The XML parser returns true and writes the equipoLocal stats to the home team and the
        // equipoVisitante stats to the away team.
        assertTrue(EstadisticasParser.getInstance(EstadisticasParser.TypeService.XML).parseEstadisticaFutbol(xml, partido))
        assertEquals(listOf("5"), (partido.local as EquipoFutbol).estadisticasFutbol.estadisticas.map { it.valor })
        assertEquals(listOf("3"), (partido.visitante as EquipoFutbol).estadisticasFutbol.estadisticas.map { it.valor })
    }
}
