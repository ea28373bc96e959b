"""Stand-in for the campus backend that the app calls (cloud.campus.example and every other host
the code names). The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests
arrive with absolute URIs; the host is ignored and only the path is routed. HTTPS CONNECT is
refused: nothing is tunnelled and no other address is ever contacted.

Data lives in memory, seeded from data.json beside this file. Answers are wrapped as the app's
converters read them: code/message/data, where success is "0", except on the msgsystem base
(converter mode 1, GsonResponseBodyConverter), where it is "1".

Usage: python3 server.py [--port N]   (0 or absent: a free port). The first stdout line is
"listening on 127.0.0.1:<port>". Each request is logged to stderr.
"""
import base64
import gzip
import json
import mimetypes
import os
import re
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

DB = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
FILES = {}       # file id -> {id, filename, ext, userId, createTime, data (bytes)}
TOKENS = {}      # access token -> user id
CHUNKS = {}      # chunked upload session id -> {index: bytes}
LOCK = threading.Lock()
ROUTES = []      # (method, compiled path pattern, handler, public)
AVATAR_URL = "http://files.campus.example/gateway/zuul/filesystem/api/data/original/"
IMAGE_EXTS = ("png", "jpg", "jpeg", "gif", "bmp", "webp")


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def new_id():
    return uuid.uuid4().hex


def store_file(filename, data, user_id):
    ext = filename.rsplit(".", 1)[1].lower() if "." in filename else ""
    rec = {"id": new_id(), "filename": filename, "ext": ext, "userId": user_id, "createTime": now(), "data": data}
    FILES[rec["id"]] = rec
    return rec


for f in DB.pop("files"):
    f["data"] = base64.b64decode(f.pop("base64")) if "base64" in f else f.pop("text").encode("utf-8")
    FILES[f["id"]] = f
for r in DB["resources"]:
    r["fileSize"] = len(FILES[r["fileId"]]["data"]) if r.get("fileId") in FILES else 0
for c in DB["cloudFiles"]:
    c["size"] = len(FILES[c["fileId"]]["data"]) if c.get("fileId") in FILES else 0
DB["userLogs"] = []


def user_by(key, value):
    return next((u for u in DB["users"] if u[key] == value), None)


def route(method, pattern, public=False):
    """Registers a handler for a path below the gateway ("/gateway" is stripped first).
    The handler gets the request and the pattern's groups; public ones need no token."""
    def add(fn):
        ROUTES.append((method, re.compile(pattern + "$"), fn, public))
        return fn
    return add


def ok(req, data=None, message="操作成功"):
    return {"code": req.ok_code, "message": message, "data": data, "success": True}


def fail(req, message, code=None):
    return {"code": code or req.fail_code, "message": message, "success": False}


class Reply:
    """A non-JSON answer (file bytes) or a JSON answer with another status."""
    def __init__(self, status, body, ctype="application/json;charset=UTF-8", headers=()):
        self.status, self.body, self.ctype, self.headers = status, body, ctype, headers


class Request:
    def __init__(self, method, path, query, headers, body):
        self.method, self.path, self.headers = method, path, headers
        self.query = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        msg = path.startswith("/msgsystem/")
        self.ok_code, self.fail_code = ("1", "0") if msg else ("0", "1")
        self.form, self.files, self.json = {}, {}, None
        if body[:2] == b"\x1f\x8b":
            body = gzip.decompress(body)
        ctypes = " ".join(headers.get_all("Content-Type") or [])
        boundary = re.search(r'boundary="?([^";,\s]+)', ctypes)
        if boundary:
            self.parse_multipart(body, boundary.group(1).encode())
        elif "x-www-form-urlencoded" in ctypes:
            self.form = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
        elif body.strip()[:1] in (b"{", b"["):
            self.json = json.loads(body.decode("utf-8"))
        self.text = body.decode("utf-8", "replace")
        auth = headers.get("Authorization", "")
        self.token = auth[7:].strip() if auth.lower().startswith("bearer ") else ""
        self.user = user_by("id", TOKENS.get(self.token))

    def parse_multipart(self, body, boundary):
        for part in body.split(b"--" + boundary)[1:-1]:
            head, _, data = part[2:-2].partition(b"\r\n\r\n")
            head = head.decode("utf-8", "replace")
            name = re.search(r'(?<!\w)name="([^"]*)"', head)
            filename = re.search(r'filename="([^"]*)"', head)
            if filename:
                self.files[name.group(1) if name else "file"] = (filename.group(1), data)
            elif name:
                self.form[name.group(1)] = data.decode("utf-8")

    def param(self, key, default=""):
        for src in (self.query, self.form, self.json if isinstance(self.json, dict) else {}):
            if key in src:
                return src[key]
        return default


# ---------------------------------------------------------------- login and the start

@route("POST", "/auth/oauth/token", public=True)
def oauth_token(req):
    user = user_by("account", req.param("username"))
    if req.param("grant_type") != "password" or not user or user["password"] != req.param("password"):
        return fail(req, "用户名或密码错误")
    token = new_id()
    TOKENS[token] = user["id"]
    return {"access_token": token, "token_type": "bearer", "refresh_token": new_id()}


@route("GET", "/platform/mobile/user")
def mobile_user(req):
    u = req.user
    if req.param("type") and req.param("type") != u["type"]:
        return fail(req, "用户类型不符")
    return {"id": u["id"], "account": u["account"], "fullName": u["fullName"], "type": u["type"],
            "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "", "schoolName": DB["school"]["name"]}


@route("POST", "/platform/userlog")
def userlog_in(req):
    rec = dict(req.json or {}, userId=req.user["id"], loginTime=now(), logoutTime="", id=new_id())
    DB["userLogs"].append(rec)
    return ok(req, rec["id"], "登录日志已记录")


@route("PUT", "/platform/userlog")
def userlog_out(req):
    token = (req.json or {}).get("token") or req.token
    for rec in reversed(DB["userLogs"]):
        if rec["userId"] == req.user["id"] and rec.get("token") == token and not rec["logoutTime"]:
            rec["logoutTime"] = now()
            return ok(req, rec["id"], "退出日志已记录")
    return fail(req, "没有对应的登录记录")


@route("GET", "/miyun-sam/sam/api/logout")
def sam_logout(req):
    net = DB["network"].get(req.user["account"])
    if not net or not net["online"]:
        return fail(req, "当前未登录校园网")
    start = time.mktime(time.strptime(net["lastLoginTime"], "%Y-%m-%d %H:%M:%S"))
    minutes = int(time.time() - start) // 60
    net.update(online=False, lastLogoutTime=now(), lastOnlineTimes="%d小时%d分" % (minutes // 60, minutes % 60))
    return ok(req, None, "退出成功")


# ---------------------------------------------------------------- home screen

@route("GET", "/msgsystem/api/message/countList/([^/]+)")
def notice_counts(req, user_id):
    mine = [n for n in DB["notices"] if user_id in n["receiverIds"] and user_id not in n["deletedIds"]]
    counts = []
    for cat in sorted({n["category"] for n in mine}):
        items = sorted((n for n in mine if n["category"] == cat), key=lambda n: n["createTime"], reverse=True)
        counts.append({"category": cat, "count": sum(user_id not in n["readIds"] for n in items),
                       "conten": items[0]["content"]})
    return ok(req, counts)


@route("GET", "/thirdParty/solr/query")
def solr_query(req):
    """Resource search. filter is "key=value;key=value": userId names the asking user, any other
    non-empty key must equal the resource's field; order is "field=asc|desc"; page counts from 1."""
    rows = list(DB["resources"])
    for pair in req.param("filter").split(";"):
        key, _, value = pair.partition("=")
        if key and key != "userId" and value:
            rows = [r for r in rows if str(r.get(key, "")) == value]
    field, _, direction = req.param("order").partition("=")
    if field:
        rows.sort(key=lambda r: str(r.get(field, "")), reverse=direction == "desc")
    page, size = int(req.param("page", "1") or 1), int(req.param("size", "10") or 10)
    return ok(req, {"list": rows[(page - 1) * size:page * size], "total": len(rows)})


# ---------------------------------------------------------------- file store

def upload_answer(rec):
    return {"code": "0", "message": "上传成功",
            "result": {"id": rec["id"], "filename": rec["filename"], "ext": rec["ext"], "size": len(rec["data"])}}


@route("POST", "/zuul/filesystem/file/simpleupload/([^/]+)")
def simple_upload(req, user_id):
    if "file" not in req.files:
        return fail(req, "没有上传文件")
    return upload_answer(store_file(req.files["file"][0], req.files["file"][1], user_id))


@route("POST", "/zuul/filesystem/file/upload")
def chunk_upload(req):
    """One block of a file: parts file, sessionId, userId, chunks (count) and chunk (index).
    The file is stored, and its id answered, once every block of the session has come."""
    if "file" not in req.files:
        return fail(req, "没有上传文件")
    filename, data = req.files["file"]
    blocks = CHUNKS.setdefault(req.form.get("sessionId", ""), {})
    blocks[int(req.form.get("chunk", "0"))] = data
    if len(blocks) < max(int(req.form.get("chunks", "1")), 1):
        return {"code": "0", "message": "分块已接收", "result": {"id": None, "filename": filename}}
    del CHUNKS[req.form.get("sessionId", "")]
    return upload_answer(store_file(filename, b"".join(blocks[i] for i in sorted(blocks)),
                                    req.form.get("userId") or req.user["id"]))


@route("GET", "/zuul/filesystem/file/(download|thumbnail|originaldata)/([^/]+)", public=True)
@route("GET", "/zuul/filesystem/api/data/(original)/([^/]+)", public=True)
def file_read(req, kind, file_id):
    rec = FILES.get(file_id)
    if not rec or (kind == "thumbnail" and rec["ext"] not in IMAGE_EXTS):
        return Reply(404, json.dumps(fail(req, "文件不存在"), ensure_ascii=False).encode("utf-8"))
    ctype = mimetypes.guess_type("x." + rec["ext"])[0] or "application/octet-stream"
    headers = [("Content-Disposition", "attachment; filename*=UTF-8''" + quote(rec["filename"]))] if kind == "download" else []
    return Reply(200, rec["data"], ctype, headers)


# ---------------------------------------------------------------- screens-C: groups (tribes) and app update

def tribe_of(req):
    return next((t for t in DB["tribes"] if t["id"] == req.param("groupId")), None)


def tribe_model(t, user_id):
    return {"groupId": t["id"], "groupName": t["name"], "groupImage": "", "type": t.get("type", "0"),
            "enableQuit": t["ownerId"] != user_id, "enableEdit": user_id in t["adminIds"]}


@route("GET", "/social/mobile/contacts/allClassLists")
def tribe_lists(req):
    """The user's groups: of their classes (orgLists), made by them (personalGroupss), joined (otgr),
    administered (adminGroup)."""
    me = req.param("userId") or req.user["id"]
    mine = [t for t in DB["tribes"] if me in t["memberIds"] and not t.get("classId")]
    return ok(req, {"orgLists": [tribe_model(t, me) for t in DB["tribes"] if me in t["memberIds"] and t.get("classId")],
                    "classList": [], "schoolLists": [],
                    "personalGroupss": [tribe_model(t, me) for t in mine if t["ownerId"] == me],
                    "otgr": [tribe_model(t, me) for t in mine if t["ownerId"] != me],
                    "adminGroup": [tribe_model(t, me) for t in mine if t["ownerId"] != me and me in t["adminIds"]]})


@route("POST", "/social/mobile/contacts/addGroups")
def tribe_create(req):
    """A new group, owned and administered by userId; ids are numbers, as the IM takes them."""
    name, me = req.param("groupName").strip(), req.param("userId") or req.user["id"]
    if not name:
        return fail(req, "请输入群名称")
    t = {"id": str(max([int(t["id"]) for t in DB["tribes"] if t["id"].isdigit()] + [10000]) + 1), "name": name,
         "ownerId": me, "adminIds": [me], "memberIds": [me], "files": [],
         "notices": [{"id": new_id(), "content": req.param("notice"), "creatorId": me, "createTime": now()}] if req.param("notice") else []}
    DB["tribes"].append(t)
    return ok(req, t["id"], "创建成功")


@route("GET", "/social/mobile/contacts/groupList")
def tribe_search(req):
    """Groups whose name holds groupName."""
    return ok(req, [{"id": t["id"], "yhid": t["ownerId"], "groupName": t["name"]}
                    for t in DB["tribes"] if req.param("groupName") in t["name"]])


@route("POST", "/social/mobile/contacts/addGroupUserId")
def tribe_join(req):
    t, me = tribe_of(req), req.param("userId") or req.user["id"]
    if not t:
        return fail(req, "群不存在")
    if me in t["memberIds"]:
        return fail(req, "您已是该群成员")
    t["memberIds"].append(me)
    return ok(req, None, "已加入" + t["name"])


@route("POST", "/social/mobile/contacts/selectGroupLists")
def tribe_members(req):
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    users = [user_by("id", uid) or {"id": uid, "fullName": uid} for uid in t["memberIds"]]
    return ok(req, [{"uid": u["id"], "nick": u["fullName"], "potosId": u.get("avatar", "")} for u in users])


@route("POST", "/social/mobile/contacts/addGroupPerson")
def tribe_add_members(req):
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    added = [uid for uid in dict.fromkeys(req.param("ids").split(",")) if user_by("id", uid) and uid not in t["memberIds"]]
    t["memberIds"] += added
    return ok(req, None, "已邀请%d人入群" % len(added))


@route("GET", "/platform/mobile/apk/param")
def apk_param(req):
    """Published versions (data "apks") of osType and fileType, highest versionCode first; newest=1 keeps one."""
    rows = sorted((a for a in DB.get("apks", []) if a["osType"] == req.param("osType") and a["fileType"] == req.param("fileType")),
                  key=lambda a: a["versionCode"], reverse=True)
    return ok(req, rows[:1] if req.param("newest") == "1" else rows)


# ---------------------------------------------------------------- screens-A: schedule, receipts, shared documents, teachers

def schedule_owner(req):
    return req.param("userId") or req.user["id"]


@route("GET", "/social/mobile/calendar/calendarList")
def schedule_list(req):
    """The user's schedule entries that cover date (yyyy-MM-dd; all when absent), by start time."""
    day, me = req.param("date"), schedule_owner(req)
    rows = [s for s in DB.setdefault("schedules", []) if s["userId"] == me
            and (not day or s["startTime"][:10] <= day <= s["endTime"][:10])]
    return ok(req, {"isPass": "1", "list": sorted(rows, key=lambda s: s["startTime"])})


@route("POST", "/social/mobile/calendar/addCalendar")
@route("POST", "/social/mobile/calendar/calendarAlter")
def schedule_save(req):
    """A new entry, or (with id) a change to one of the user's entries."""
    fields = {k: req.param(k) for k in ("content", "startTime", "endTime", "remark", "remindTime")}
    if not fields["content"].strip() or not fields["startTime"] or not fields["endTime"]:
        return fail(req, "请填写日程内容和时间")
    if fields["endTime"] < fields["startTime"]:
        return fail(req, "结束时间不能早于开始时间")
    me, rows = schedule_owner(req), DB.setdefault("schedules", [])
    if req.path.endswith("calendarAlter"):
        s = next((s for s in rows if s["id"] == req.param("id") and s["userId"] == me), None)
        if not s:
            return fail(req, "日程不存在")
        s.update(fields)
        return ok(req, s["id"], "修改成功")
    s = dict(fields, id=new_id(), userId=me)
    rows.append(s)
    return ok(req, s["id"], "添加成功")


@route("POST", "/social/mobile/calendar/calendarDelete")
def schedule_delete(req):
    rows = DB.setdefault("schedules", [])
    s = next((s for s in rows if s["id"] == req.param("id") and s["userId"] == req.user["id"]), None)
    if not s:
        return fail(req, "日程不存在")
    rows.remove(s)
    return ok(req, s["id"], "删除成功")


def notice_by_id(notice_id):
    return next((n for n in DB["notices"] if n["id"] == notice_id), None)


@route("POST", "/msgsystem/api/message/receipt/([^/]+)/([^/]+)")
def receipt_send(req, user_id, msg_id):
    """A receiver's receipt: the request body is its text."""
    n = notice_by_id(msg_id)
    if not n or user_id not in n["receiverIds"]:
        return fail(req, "通知不存在")
    n.setdefault("receipts", {})[user_id] = {"content": req.text, "sendTime": int(time.time() * 1000)}
    if user_id not in n["readIds"]:
        n["readIds"].append(user_id)
    return ok(req, {"id": n["id"], "title": n["title"], "receipted": True}, "回执成功")


@route("GET", "/msgsystem/api/message/receiptlist/([^/]+)/([^/]+)")
def receipt_list(req, msg_id, value):
    """Receivers who sent a receipt (value "1") or not yet ("0"); only the notice's creator may ask."""
    n = notice_by_id(msg_id)
    if not n or n["creatorId"] != req.user["id"]:
        return fail(req, "通知不存在")
    receipts = n.get("receipts", {})
    rows = []
    for uid in n["receiverIds"]:
        r = receipts.get(uid)
        if (r is not None) == (value == "1"):
            rows.append({"receiver": (user_by("id", uid) or {"fullName": uid})["fullName"], "receipt": r is not None,
                         "receiptContent": r["content"] if r else "", "sendTime": r["sendTime"] if r else 0})
    return ok(req, rows)


def share_tree(parent_id):
    """Documents under a cloud folder, as the share lists give them: folders have size -1."""
    return [{"docid": c["id"], "docname": c["name"], "typename": "文件夹" if c["type"] == 1 else c["name"].rsplit(".", 1)[-1],
             "size": -1 if c["type"] == 1 else c["size"], "anyShareCategories": share_tree(c["id"]) if c["type"] == 1 else None}
            for c in DB["cloudFiles"] if c["parentId"] == parent_id]


@route("GET", "/thirdParty/api/cloud/shareDocList/([^/]+)/([^/]+)")
def share_doc_list(req, account, share_type):
    """Cloud folders marked with shareType (3 document library, 4 shared documents), whole subtrees."""
    roots = [{"docid": c["id"], "docname": c["name"], "typename": "文件夹", "size": -1, "anyShareCategories": share_tree(c["id"])}
             for c in DB["cloudFiles"] if c.get("shareType") == share_type]
    return ok(req, [{"docid": share_type, "docname": "共享文档" if share_type == "4" else "文档库", "size": -1,
                     "anyShareCategories": roots}])


@route("GET", "/thirdParty/api/cloud/fileAuth")
def file_auth(req):
    """A document may be downloaded by its owner, or by anyone when it lies in a shared folder."""
    c = next((c for c in DB["cloudFiles"] if c["id"] == req.param("docid")), None)
    if not c:
        return fail(req, "文件不存在")
    user, node = user_by("account", req.param("account")) or req.user, c
    while node and not node.get("shareType"):
        node = next((p for p in DB["cloudFiles"] if p["id"] == node["parentId"]), None)
    return ok(req, {"canDown": node is not None or c["ownerId"] == user["id"]})


@route("GET", "/social/mobile/contacts/teacher")
def org_teachers(req):
    """Teachers of an organisation: a class (its teachers) or the school (all); userName filters by name.
    userState is "1" for the asking user's friends."""
    me, org = req.param("userId") or req.user["id"], req.param("orgId")
    cls = next((c for c in DB["classes"] if c["id"] == org), None)
    ids = cls["teacherIds"] if cls else [u["id"] for u in DB["users"] if u["type"] == "3"]
    friends = {m for g in DB["friendGroups"] if g["ownerId"] == me for m in g["memberIds"]}
    return ok(req, [{"id": u["id"], "userName": u["fullName"], "photos": AVATAR_URL + u["avatar"] if u.get("avatar") else "",
                     "userState": "1" if u["id"] in friends else ""}
                    for u in map(lambda i: user_by("id", i), ids) if u and req.param("userName") in u["fullName"]])


# ---------------------------------------------------------------- screens-B: net activities, gate counts, lesson-prep messages, documents

ORG_NAMES = {"0": "专题活动", "1": "协同备课", "2": "约听评课", "3": "专家讲座", "4": "视频课例"}
STATUS_NAMES = {"0": "未开始", "1": "进行中", "2": "已结束"}


def net_activity_item(a):
    return {"id": a["id"], "activityName": a["activityName"], "organizationType": a["organizationType"],
            "strOrganizationType": ORG_NAMES.get(a["organizationType"], ""), "strStatus": STATUS_NAMES.get(a["status"], ""),
            "onlineStatus": a["onlineStatus"], "strOnlineStatus": "线上" if a["onlineStatus"] == 1 else "线下",
            "schoolYearName": a["schoolYearName"], "businessId": a["businessId"], "activityImg": ""}


def net_activities_of(user_id):
    return [a for a in DB["netActivities"] if user_id in a["memberIds"] or a["creatorId"] == user_id]


@route("GET", "/learning/mobile/api/videoLearn")
def net_course_videos(req):
    """The videos of a video-lesson activity (data "videos": fileId, imgFileId, teacherId)."""
    a = next((a for a in DB["netActivities"] if a["id"] == req.param("activityId")), None)
    if not a:
        return fail(req, "活动不存在")
    return ok(req, [{"id": v["id"], "videoId": v["fileId"], "activityId": a["id"], "videoName": v["videoName"],
                     "videoUrl": "http://cloud.campus.example/gateway/zuul/filesystem/file/originaldata/" + v["fileId"],
                     "imgUrl": AVATAR_URL + v["imgFileId"], "fullName": user_by("id", v["teacherId"])["fullName"]}
                    for v in a.get("videos", [])])


@route("GET", "/learning/mobile/api/([^/]+)")
def net_activity_list(req, user_id):
    """The user's activities, newest first, filtered by every non-empty filter the request carries
    (title is a part of the name), one page of start (from 1) and length."""
    rows = sorted(net_activities_of(user_id), key=lambda a: a["startTime"], reverse=True)
    if req.param("title"):
        rows = [a for a in rows if req.param("title") in a["activityName"]]
    for key, field in (("activityType", "activityType"), ("organisation", "organizationType"), ("activityState", "status"),
                       ("semester", "semester"), ("grade", "grade"), ("subhect", "subject")):
        if req.param(key):
            rows = [a for a in rows if str(a.get(field, "")) == req.param(key)]
    start, length = max(int(req.param("start", "1") or 1), 1), int(req.param("length", "20") or 20)
    page = rows[(start - 1) * length:start * length]
    return ok(req, {"iTotalRecords": str(len(rows)), "iTotalDisplayRecords": str(len(page)),
                    "aaData": [net_activity_item(a) for a in page]})


@route("GET", "/learning/mobile/api/(?!init/|activity/)([^/]+)/([^/]+)")
def net_activity_detail(req, user_id, activity_id):
    """One of the user's activities with its members."""
    a = next((a for a in net_activities_of(user_id) if a["id"] == activity_id), None)
    if not a:
        return fail(req, "活动不存在")
    members = [u for u in map(lambda i: user_by("id", i), a["memberIds"]) if u]
    return ok(req, dict(net_activity_item(a), startTime=a["startTime"], endTime=a["endTime"],
                        creatorName=user_by("id", a["creatorId"])["fullName"],
                        activityMembers=[{"id": u["id"], "fullName": u["fullName"], "avatar": AVATAR_URL + u["avatar"]}
                                         for u in members]))


@route("GET", "/videoEnter/num")
def gate_counts(req):
    """Per day from startDate to endDate (yyyy-MM-dd): how many people entered (direction 10) and
    left (20) through the gate, from the data's enterRecords."""
    day = time.mktime(time.strptime(req.param("startDate"), "%Y-%m-%d"))
    end = req.param("endDate")
    rows = []
    while time.strftime("%Y-%m-%d", time.localtime(day)) <= end:
        date = time.strftime("%Y-%m-%d", time.localtime(day))
        recs = [r for r in DB["enterRecords"] if r["swingTime"][:10] == date]
        rows.append({"swingDate": date, "inCount": str(len({r["personName"] for r in recs if r["direction"] == "10"})),
                     "outCount": str(len({r["personName"] for r in recs if r["direction"] == "20"}))})
        day += 86400
    return ok(req, rows)


def prep_message_check(req):
    """The lesson preparation named by tpId, when the user takes part in it; else an error answer."""
    lp = next((p for p in DB["lessonPreparations"] if p["id"] == req.param("tpId")), None)
    if not lp or not req.param("partId"):
        return fail(req, "备课不存在")
    if req.user["id"] not in lp["participantIds"] and req.user["id"] != lp["creatorId"]:
        return fail(req, "您不是该备课的参与人")
    return None


def prep_message_add(req, kind, note):
    DB.setdefault("coordinationMessages", []).append({"tpId": req.param("tpId"), "partId": req.param("partId"),
                                       "currentImgIndex": req.param("currentImgIndex", "0"), "type": kind, "note": note,
                                       "authorName": req.user["fullName"], "datechanged": str(int(time.time() * 1000))})
    return ok(req, None, "发送成功")


@route("GET", "/prepare/mobile/coordinations/xtContent")
def prep_messages(req):
    """Messages on one page (currentImgIndex) of a step (partId) of a lesson preparation (tpId), oldest first."""
    return prep_message_check(req) or ok(req, [m for m in DB.setdefault("coordinationMessages", []) if m["tpId"] == req.param("tpId")
                                               and m["partId"] == req.param("partId")
                                               and m["currentImgIndex"] == req.param("currentImgIndex", "0")])


@route("POST", "/prepare/mobile/coordinations/addContent")
def prep_message_text(req):
    if not req.param("content").strip():
        return fail(req, "请输入内容")
    return prep_message_check(req) or prep_message_add(req, "0", req.param("content").strip())


@route("POST", "/prepare/mobile/coordinations/xtInsetMark")
def prep_message_voice(req):
    """A voice message: note is the id of the uploaded recording."""
    if req.param("note") not in FILES:
        return fail(req, "语音文件不存在")
    return prep_message_check(req) or prep_message_add(req, "1", req.param("note"))


@route("GET", "/training/course/document/end")
def document_end(req):
    """Marks a document's learning record as finished for the user."""
    if not req.param("recordId"):
        return fail(req, "学习记录不存在")
    DB.setdefault("finishedRecords", {})[req.param("recordId")] = {"userId": req.user["id"], "finishTime": now()}
    return ok(req, req.param("recordId"), "文档已学完")


# ---------------------------------------------------------------- groups (tribes) and follow

def tribe_role(t, user_id):
    return "99" if t["ownerId"] == user_id else "1" if user_id in t["adminIds"] else "0"


def tribe_manager(req):
    """The group named by groupId, when the asking user owns or administers it; else an error answer."""
    t = tribe_of(req)
    if not t:
        return None, fail(req, "群不存在")
    if tribe_role(t, req.param("userId") or req.user["id"]) == "0":
        return None, fail(req, "只有群主或管理员可以操作")
    return t, None


def tribe_member_item(t, user_id):
    u = user_by("id", user_id) or {"id": user_id, "fullName": user_id}
    return {"id": u["id"], "role": tribe_role(t, u["id"]), "fullName": u["fullName"],
            "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else ""}


@route("POST", "/social/mobile/contacts/selectGroupAdmin")
def tribe_admin(req):
    """Whether userId created ("1") or administers ("1") the group; listsize counts both."""
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    me = req.param("userId") or req.user["id"]
    flags = {"isCreate": "1" if t["ownerId"] == me else "0", "isAdmin": "1" if me in t["adminIds"] else "0"}
    return ok(req, dict(flags, listsize=list(flags.values()).count("1")))


@route("GET", "/social/mobile/contacts/getGroupNotice")
def tribe_notices(req):
    """The group's notices, pinned first, then newest first; one page of start (from 1) and length."""
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    rows = sorted(t["notices"], key=lambda n: (n.get("top", False), n["createTime"]), reverse=True)
    start, length = max(int(req.param("start", "1") or 1), 1), int(req.param("length", "10") or 10)
    items = []
    for n in rows[(start - 1) * length:start * length]:
        u = user_by("id", n["creatorId"]) or {"fullName": n["creatorId"]}
        items.append({"title": n["content"].split("\n")[0][:20], "groupNotice": n["content"], "noticeTop": n.get("top", False),
                      "modifyName": u["fullName"], "modifyAvatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "",
                      "modifyTime": n["createTime"]})
    return ok(req, {"list": items, "total": len(rows)})


@route("POST", "/social/mobile/contacts/uPdateGroupInfo")
def tribe_publish_notice(req):
    """A new notice (groupNoticr, pinned when noticTop is 1) by an owner or admin; groupName renames the group."""
    t, error = tribe_manager(req)
    if error:
        return error
    if not req.param("groupNoticr").strip():
        return fail(req, "请输入公告内容")
    if req.param("groupName").strip():
        t["name"] = req.param("groupName").strip()
    t["notices"].append({"id": new_id(), "content": req.param("groupNoticr"), "creatorId": req.param("userId") or req.user["id"],
                         "createTime": now(), "top": req.param("noticTop") == "1"})
    return ok(req, None, "发布成功")


@route("GET", "/social/mobile/contacts/selectGroupFilter")
def tribe_files(req):
    """The group's pictures (type 0) or files (type 1), newest first."""
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    rows = []
    for f in sorted(t["files"], key=lambda f: f["uploadTime"], reverse=True):
        if f["type"] == req.param("type", "0") and f["fileId"] in FILES:
            rec, u = FILES[f["fileId"]], user_by("id", f["uploaderId"]) or {"fullName": f["uploaderId"]}
            rows.append({"id": f["id"], "fileid": rec["id"], "filename": rec["filename"], "ext": rec["ext"],
                         "uploaduser": f["uploaderId"], "uploadname": u["fullName"], "uploadTime": f["uploadTime"]})
    return ok(req, rows)


@route("POST", "/zuul/social/mobile/contacts/addGroupFilter")
def tribe_file_upload(req):
    """Parts pictureFiles[i] (the files), filetype (0 picture, 1 file), uploaduser and groupId."""
    t, me = tribe_of(req), req.param("uploaduser") or req.user["id"]
    if not t or me not in t["memberIds"]:
        return fail(req, "您不是该群成员")
    parts = [v for k, v in sorted(req.files.items()) if k.startswith("pictureFiles")]
    if not parts:
        return fail(req, "没有上传文件")
    for filename, data in parts:
        t["files"].append({"id": new_id(), "fileId": store_file(filename, data, me)["id"], "type": req.param("filetype", "0"),
                           "uploaderId": me, "uploadTime": now()})
    return ok(req, None, "上传成功")


@route("GET", "/social/mobile/contacts/delGroupFilter")
def tribe_file_delete(req):
    """Removes the group files whose ids are in Ids (comma-separated)."""
    ids = set(req.param("Ids").split(","))
    gone = 0
    for t in DB["tribes"]:
        gone += len([f for f in t["files"] if f["id"] in ids])
        t["files"] = [f for f in t["files"] if f["id"] not in ids]
    return ok(req, gone, "删除成功") if gone else fail(req, "文件不存在")


@route("GET", "/group/member")
def group_members(req):
    """The group's members, the owner (role 99) first; one page of pageNumber (from 1) and pageSize."""
    t = tribe_of(req)
    if not t:
        return fail(req, "群不存在")
    ids = sorted(t["memberIds"], key=lambda uid: tribe_role(t, uid) != "99")
    page, size = max(int(req.param("pageNumber", "1") or 1), 1), int(req.param("pageSize", "20") or 20)
    return ok(req, {"classId": t["id"], "className": t["name"],
                    "elements": [tribe_member_item(t, uid) for uid in ids[(page - 1) * size:page * size]]})


@route("POST", "/group/member/delete")
def group_member_delete(req):
    """An owner or admin removes memberIds (comma-separated); the owner stays."""
    t, error = tribe_manager(req)
    if error:
        return error
    gone = [uid for uid in req.param("memberIds").split(",") if uid in t["memberIds"] and uid != t["ownerId"]]
    t["memberIds"] = [uid for uid in t["memberIds"] if uid not in gone]
    t["adminIds"] = [uid for uid in t["adminIds"] if uid not in gone]
    return ok(req, str(len(gone)), "已删除%d人" % len(gone))


def followed_by(user_id):
    return [f["focusId"] for f in DB["follows"] if f["userId"] == user_id]


@route("GET", "/social/mobile/dynamics/weiBo/userList/([^/]+)")
def follow_list(req, user_id):
    """The people user_id follows (type "1")."""
    rows = [{"gzrid": u["id"], "gzrName": u["fullName"], "type": "1", "headimage": u.get("avatar", "")}
            for u in map(lambda i: user_by("id", i), followed_by(user_id)) if u]
    return ok(req, {"list": rows, "total": len(rows)})


@route("GET", "/social/mobile/dynamics/weiBo/selectUser")
def follow_search(req):
    """Other users whose name holds userName; focusStatus "1" when userId follows them, else "0"."""
    me = req.param("userId") or req.user["id"]
    return ok(req, [{"id": u["id"], "name": u["fullName"], "headimage": u.get("avatar", ""),
                     "focusStatus": "1" if u["id"] in followed_by(me) else "0"}
                    for u in DB["users"] if u["id"] != me and req.param("userName") in u["fullName"]])


@route("GET", "/social/mobile/dynamics/weibo/focuseCancelOrAdd/([^/]+)/([^/]+)/([01])")
def follow_change(req, user_id, focus_id, focus):
    """Follows (1) or unfollows (0) focus_id."""
    if not user_by("id", focus_id) or focus_id == user_id:
        return fail(req, "用户不存在")
    DB["follows"] = [f for f in DB["follows"] if (f["userId"], f["focusId"]) != (user_id, focus_id)]
    if focus == "1":
        DB["follows"].append({"userId": user_id, "focusId": focus_id})
    return ok(req, None, "关注成功" if focus == "1" else "已取消关注")


# The contacts and teaching-resources areas' routes that inviting members and sharing with friends
# also call: friend groups, organisations and resource shares, as those areas answer them.
DB.setdefault("resourceShares", [])


def groups_of(user_id):
    return [g for g in DB["friendGroups"] if g["ownerId"] == user_id]


def relation_id(g, uid):
    """A friend's place in a group: "<groupId>-<friendId>"."""
    return g["id"] + "-" + uid


def member_json(g, u):
    return {"id": relation_id(g, u["id"]), "yhid": u["id"], "fullName": u["fullName"], "tel": u["contactNumber"],
            "avatar": AVATAR_URL + u["avatar"] if u.get("avatar") else "", "groupType": g["type"],
            "schoolName": DB["school"]["name"], "positions": u.get("position", "")}


@route("GET", "/social/mobile/contacts/my/group")
def my_groups(req):
    """The user's friend groups with their members."""
    return ok(req, [{"id": g["id"], "groupName": g["groupName"], "type": g["type"], "start": "0",
                     "list": [member_json(g, u) for u in map(lambda i: user_by("id", i), g["memberIds"]) if u]}
                    for g in groups_of(req.param("userId") or req.user["id"])])


@route("GET", "/social/mobile/contacts/Organ")
def organisations(req):
    """The school as the root organisation, its classes as the children."""
    s = DB["school"]
    return ok(req, [{"id": s["id"], "orgName": s["name"],
                     "children": [{"id": c["id"], "orgName": c["className"], "children": []} for c in DB["classes"]]}])


def filters(req):
    """The request's filter "key=value;key=value" as a dict of its non-empty values."""
    pairs = (p.partition("=") for p in req.param("filter").split(";"))
    return {k: v for k, _, v in pairs if k and v}


def ordered(req, rows):
    """rows sorted by order "field=asc|desc" (none: as they are)."""
    field, _, direction = req.param("order").partition("=")
    return sorted(rows, key=lambda r: r.get(field, ""), reverse=direction == "desc") if field else rows


def page_of(req, rows):
    """One page (page from 1, size) of rows, as the app's SimplePageModel reads it."""
    page, size = max(int(req.param("page", "1") or 1), 1), max(int(req.param("size", "10") or 10), 1)
    pages = max((len(rows) + size - 1) // size, 1)
    return {"list": rows[(page - 1) * size:page * size], "pageNo": page, "pageTotal": pages,
            "totalCount": len(rows), "nextPage": str(page + 1) if page < pages else ""}


def resource_by(res_id):
    return next((r for r in DB["resources"] if r["id"] == res_id), None)


def resource_rows(records, time_key, id_key, more=lambda x: {}):
    """Each record (a share, browse or download) joined with its resource, the latest made first."""
    return [dict(resource_by(x["resId"]), **dict(more(x), **{id_key: x["id"], time_key: x["time"]}))
            for x in reversed(records) if resource_by(x["resId"])]


@route("GET", "/resource/mobile/resources/personals")
def resource_personals(req):
    """The user's own resources (userId), or with browse=1 / download=1 their history and downloads,
    or with share=1 the shares they made (userId, shareType) or got (businessId); keyWords in the title."""
    f = filters(req)
    if f.get("share") == "1":
        shares = [s for s in DB["resourceShares"] if (f["businessId"] in s["businessId"].split(",") if "businessId" in f
                  else s["creatorId"] == f.get("userId")) and (s["shareType"] == f.get("shareType", s["shareType"]))]
        rows = resource_rows(shares, "shareTime", "shareId", lambda s: {"shareType": int(s["shareType"]), "shareUsers": [
            user_by("id", u)["fullName"] for u in s["businessId"].split(",") if user_by("id", u)]})
    elif f.get("browse") == "1":
        rows = resource_rows([b for b in DB["resourceBrowses"] if b["userId"] == f.get("userId")], "browseTime", "browseId")
    elif f.get("download") == "1":
        rows = resource_rows([d for d in DB["resourceDownloads"] if d["userId"] == f.get("userId")], "downloadTime", "downloadId")
    else:
        rows = [r for r in DB["resources"] if r["creatorId"] == f.get("userId")]
    rows = [r for r in rows if f.get("keyWords", "") in r["title"]]
    return ok(req, page_of(req, ordered(req, rows)))


@route("POST", "/resource/mobile/resources/shares")
def resource_share(req):
    """Shares a resource: 1 into the cloud folder wpDocId of wpAccount, 2 to the dynamic feed,
    3 to the friends in businessId (comma ids)."""
    r, kind = resource_by(req.param("resId")), req.param("shareType")
    if not r or kind not in ("1", "2", "3"):
        return fail(req, "资源不存在")
    if kind == "3" and not req.param("businessId"):
        return fail(req, "请选择好友")
    if kind == "1":
        owner = user_by("account", req.param("wpAccount")) or req.user
        DB["cloudFiles"].append({"id": new_id(), "parentId": req.param("wpDocId") or "0", "name": r["title"] + r["suffix"],
                                 "type": 2, "fileId": r["fileId"], "ownerId": owner["id"], "createTime": now(), "size": r["fileSize"]})
    DB["resourceShares"].append({"id": new_id(), "resId": r["id"], "shareType": kind, "creatorId": req.param("creatorId") or req.user["id"],
                                 "businessId": req.param("businessId"), "time": now()})
    return ok(req, None, "分享成功")


# ---------------------------------------------------------------- HTTP plumbing

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_CONNECT(self):
        self.send_error(403, "No tunnelling: this stand-in answers plain HTTP only")

    def do_ANY(self):
        url = urlsplit(self.path)
        path = url.path[len("/gateway"):] if url.path.startswith("/gateway/") else url.path
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        with LOCK:
            req = Request(self.command, path, url.query, self.headers, body)
            answer = self.dispatch(req)
        if not isinstance(answer, Reply):
            answer = Reply(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"))
        self.send_response(answer.status)
        self.send_header("Content-Type", answer.ctype)
        self.send_header("Content-Length", str(len(answer.body)))
        for name, value in answer.headers:
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(answer.body)

    def dispatch(self, req):
        for method, pattern, fn, public in ROUTES:
            m = pattern.match(req.path)
            if m and method == req.method:
                if not public and not req.user:
                    return fail(req, "登录已失效，请重新登录", "20003")
                try:
                    return fn(req, *m.groups())
                except Exception as e:
                    self.log_error("handler error: %r", e)
                    return Reply(500, json.dumps(fail(req, "服务器错误: %s" % e), ensure_ascii=False).encode("utf-8"))
        self.log_error("no route for %s %s", req.method, req.path)
        return Reply(404, json.dumps(fail(req, "没有这个接口"), ensure_ascii=False).encode("utf-8"))

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_ANY


def main():
    port = int(sys.argv[sys.argv.index("--port") + 1]) if "--port" in sys.argv else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
