/*
 * Carries one player's statistics row as plain strings, so the numbers are kept exactly as
 * received and never parsed here. An instance is sent between Android components by writing all
 * twelve fields to a Parcel and reading them back in the same order. equals and hashCode both
 * cover every field, so two views match only when all their values agree.
 */
package it.rcs.corriere.data.datatypes.competidores.vistas;

import android.os.Parcel;
import android.os.Parcelable;

public class JugadorVista implements Parcelable {

    protected String id;
    protected String name;
    protected String imageUrl;
    protected String foul;
    protected String goals;
    protected String foot;
    protected String head;
    protected String penalty;
    protected String trofeoName;
    protected String team;
    protected String coef;
    protected String matchs;

    /**
     * Leaves every field null. Callers fill the object through the setters.
     */
    public JugadorVista() {}

    /**
     * Sets only the id and the name; the other ten fields stay null and still take part in equals
     * and hashCode.
     */
    public JugadorVista(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, team, goals, coef, matchs, foot, head,
     * penalty, foul, imageUrl, trofeoName. This is not the order the fields are declared in. A new
     * field must go in the same position in both methods, or every value after it lands in the
     * wrong field.
     */
    protected JugadorVista(Parcel in) {
        id = in.readString();
        name = in.readString();
        team = in.readString();
        goals = in.readString();
        coef = in.readString();
        matchs = in.readString();
        foot = in.readString();
        head = in.readString();
        penalty = in.readString();
        foul = in.readString();
        imageUrl = in.readString();
        trofeoName = in.readString();
    }

    /**
     * Android's Parcelable mechanism uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<JugadorVista> CREATOR = new Creator<JugadorVista>() {
        @Override
        public JugadorVista createFromParcel(Parcel in) {
            return new JugadorVista(in);
        }

        @Override
        public JugadorVista[] newArray(int size) {
            return new JugadorVista[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(team);
        dest.writeString(goals);
        dest.writeString(coef);
        dest.writeString(matchs);
        dest.writeString(foot);
        dest.writeString(head);
        dest.writeString(penalty);
        dest.writeString(foul);
        dest.writeString(imageUrl);
        dest.writeString(trofeoName);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
    }

    public String getFoul() {
        return foul;
    }

    public void setFoul(String foul) {
        this.foul = foul;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getFoot() {
        return foot;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getTrofeoName() {
        return trofeoName;
    }

    public void setTrofeoName(String trofeoName) {
        this.trofeoName = trofeoName;
    }

    public String getCoef() {
        return coef;
    }

    public void setCoef(String coef) {
        this.coef = coef;
    }

    public String getMatchs() {
        return matchs;
    }

    public void setMatchs(String matchs) {
        this.matchs = matchs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a subclass instance never equals a plain JugadorVista, even when
        // all fields match.
        if (o == null || getClass() != o.getClass()) return false;

        JugadorVista that = (JugadorVista) o;

        // Each check is null-safe: two nulls count as equal, while a null and a value do not.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (team != null ? !team.equals(that.team) : that.team != null) return false;
        if (goals != null ? !goals.equals(that.goals) : that.goals != null) return false;
        if (coef != null ? !coef.equals(that.coef) : that.coef != null) return false;
        if (matchs != null ? !matchs.equals(that.matchs) : that.matchs != null) return false;
        if (foot != null ? !foot.equals(that.foot) : that.foot != null) return false;
        if (head != null ? !head.equals(that.head) : that.head != null) return false;
        if (penalty != null ? !penalty.equals(that.penalty) : that.penalty != null) return false;
        if (foul != null ? !foul.equals(that.foul) : that.foul != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        return trofeoName != null ? trofeoName.equals(that.trofeoName) : that.trofeoName == null;
    }

    @Override
    public int hashCode() {
        // Starts from the id's hash (0 when null), then for each further field multiplies by 31
        // and adds that field's hash. When all fields are null the result is 0, and large values
        // wrap silently in int.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (team != null ? team.hashCode() : 0);
        result = 31 * result + (goals != null ? goals.hashCode() : 0);
        result = 31 * result + (coef != null ? coef.hashCode() : 0);
        result = 31 * result + (matchs != null ? matchs.hashCode() : 0);
        result = 31 * result + (foot != null ? foot.hashCode() : 0);
        result = 31 * result + (head != null ? head.hashCode() : 0);
        result = 31 * result + (penalty != null ? penalty.hashCode() : 0);
        result = 31 * result + (foul != null ? foul.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (trofeoName != null ? trofeoName.hashCode() : 0);
        return result;
    }
}
